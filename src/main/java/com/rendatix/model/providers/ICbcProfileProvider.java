/*
 * Stores and reads one CbcProfile; does not extend IAddEditProvider.
 */
package com.rendatix.model.providers;

import com.rendatix.model.CbcProfile;

public interface ICbcProfileProvider {

    CbcProfile addEdit(CbcProfile t);

    CbcProfile get();

}
