/*
 * Symptom storage using the IProvider operations with no additions.
 */
package com.rendatix.model.providers;

import com.rendatix.model.Symptom;

public interface ISymptomProvider extends IProvider<Symptom> {

}
