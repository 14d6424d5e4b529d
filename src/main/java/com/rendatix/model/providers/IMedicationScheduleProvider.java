/*
 * IProvider storage for medication schedules, plus one named schedule, a stream of scheduled
 * medications and a synchronous full list.
 */
package com.rendatix.model.providers;

import com.rendatix.model.MedicationSchedule;

import java.util.List;

import rx.Observable;

public interface IMedicationScheduleProvider extends IProvider<MedicationSchedule> {

    MedicationSchedule tecfidera();

    Observable<MedicationSchedule> tecfideraObservable();

    Observable<List<MedicationSchedule>> listMedicationsWithSchedule();

    List<MedicationSchedule> realList();
}
