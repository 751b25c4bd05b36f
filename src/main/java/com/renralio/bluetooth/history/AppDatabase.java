/*
 * Room database for the saved-device history. createAllTables makes the Task table, and taskDao
 * builds one TaskDaoImpl on first use and keeps it.
 */
package com.renralio.bluetooth.history;

import android.database.sqlite.SQLiteDatabase;

import app.history.TaskDao;
import app.history.TaskDaoImpl;

import androidx.room.RoomDatabase;

/**
 * The history database: one table, Task, read and written by TaskDaoImpl.
 */
public class AppDatabase extends RoomDatabase {
    public TaskDao taskDao;

    @Override
    public void createAllTables(SQLiteDatabase db) {
        // Rows have an auto-increment id and nullable name and address; IF NOT EXISTS makes a
        // repeated call harmless.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Task` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `address` TEXT)");
    }

    /**
     * Synchronized so that concurrent first calls build only one DAO.
     */
    public synchronized TaskDao taskDao() {
        if (taskDao == null) {
            taskDao = new TaskDaoImpl(this);
        }
        return taskDao;
    }
}
