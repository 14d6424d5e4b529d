/*
 * Basic write operations shared by providers: add or edit, delete by id, truncate.
 */
package com.rendatix.model.providers;

public interface IAddEditProvider<T> {

    T addEdit(T account);

    void truncate();

    void delete(long id);

}
