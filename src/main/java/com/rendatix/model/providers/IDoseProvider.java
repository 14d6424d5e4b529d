/*
 * Dose storage using the IProvider operations with no additions.
 */
package com.rendatix.model.providers;

import com.rendatix.model.Dose;

public interface IDoseProvider extends IProvider<Dose> {

}
