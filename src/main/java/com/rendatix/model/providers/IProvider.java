/*
 * Full storage contract for ISynchronizable records: batch and single add-edit, reactive listing
 * of all rows or by date or date range, lookup by local id or platform id, counting and deletion.
 */
package com.rendatix.model.providers;

import com.rendatix.model.ISynchronizable;

import java.util.List;

import org.threeten.bp.LocalDate;

import rx.Observable;
import rx.functions.Action1;

public interface IProvider<T extends ISynchronizable> extends IAddEditProvider<T> {
    void addEdit(List<T> entries);

    Observable<List<T>> list();

    Observable<List<T>> listForDate(LocalDate initLocalDate);

    Observable<List<T>> listForDateInitDateEnd(LocalDate initLocalDate, LocalDate endLocalDate);

    Observable<T> get(long id);

    int count();

    T getByPlatformId(Long platformId);

    Observable<T> getByPlatformId(Action1<T> action, Long platformId);

    void deleteByPlatformId(long platformId);

}
