/*
 * Keeps one SqlBrite-wrapped database for the process and creates the five model tables the first
 * time the file is made. Callers get it through getInstance, which makes the wrapper again only
 * when the application context differs from the one cached. Change notifications run on the io
 * scheduler.
 */
package com.rendatix.model;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.rendatix.model.modeltypes.AccountModel;
import com.rendatix.model.modeltypes.DoseModel;
import com.rendatix.model.modeltypes.MedicationScheduleModel;
import com.rendatix.model.modeltypes.SymptomModel;
import com.rendatix.model.modeltypes.TimelineModel;
import com.squareup.sqlbrite.BriteDatabase;
import com.squareup.sqlbrite.SqlBrite;

import rx.schedulers.Schedulers;

/** The one local database of the process, wrapped so that open queries hear of every change. */
public final class SQLBriteHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "rendatix.db";
    /**
     * When this is raised, SQLiteOpenHelper calls onUpgrade for an existing file instead of
     * onCreate.
     */
    private static final int DATABASE_VERSION = 1;

    private static BriteDatabase instance;
    private static Context instanceContext;

    private SQLBriteHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /** One database per application instance. */
    public static synchronized BriteDatabase getInstance(Context context) {
        // The comparison uses the application context, so activities of the same app share one
        // instance. The method is synchronized so that two threads cannot build two wrappers.
        if (instance == null || instanceContext != context.getApplicationContext()) {
            instanceContext = context.getApplicationContext();
            instance = new SqlBrite.Builder().build()
                    .wrapDatabaseHelper(new SQLBriteHelper(instanceContext), Schedulers.io());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when no database file exists. A table added here does not reach devices that
        // already have the file.
        db.execSQL(AccountModel.CREATE_TABLE);
        db.execSQL(DoseModel.CREATE_TABLE);
        db.execSQL(SymptomModel.CREATE_TABLE);
        db.execSQL(MedicationScheduleModel.CREATE_TABLE);
        db.execSQL(TimelineModel.CREATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
