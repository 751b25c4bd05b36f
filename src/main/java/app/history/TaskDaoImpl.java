/*
 * Implements TaskDao over Room's RoomDatabase with hand-written SQL for the Task table's id, name
 * and address columns. Insert and delete each run inside a transaction, using statement adapters
 * built once in the constructor and reused; getAll runs a plain query and maps each cursor row to
 * a new TaskEntity. Insert and delete refuse to run on the main thread.
 */
package app.history;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

@SuppressWarnings("unchecked")
public final class TaskDaoImpl implements TaskDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<TaskEntity> __insertionAdapterOfTaskEntity;

  public final EntityDeletionOrUpdateAdapter<TaskEntity> __deletionAdapterOfTaskEntity;

  public TaskDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTaskEntity = new EntityInsertionAdapter<TaskEntity>(__db) {
      @Override
      public String createQuery() {
        // Binding taskId through nullif stores an id of 0 as NULL rather than 0; OR ABORT makes a
        // constraint conflict throw.
        return "INSERT OR ABORT INTO `Task` (`id`,`name`,`address`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TaskEntity value) {
        // Parameter indexes 1 to 3 follow the column order in the insert statement; null strings
        // are bound with bindNull.
        stmt.bindLong(1, value.taskId);
        if (value.taskName == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.taskName);
        }
        if (value.taskAddress == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.taskAddress);
        }
      }
    };
    this.__deletionAdapterOfTaskEntity = new EntityDeletionOrUpdateAdapter<TaskEntity>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched only by id, so name and address play no part in deletion.
        return "DELETE FROM `Task` WHERE `id` = ?";
      }
    };
    new AtomicBoolean(false);
  }

  @Override
  public void insert(final TaskEntity task) {
    __db.assertNotSuspendingTransaction();
    __db.assertNotMainThread();
    // Without setTransactionSuccessful, endTransaction rolls back, so an insert that throws leaves
    // nothing behind.
    __db.beginTransaction();
    try {
      __insertionAdapterOfTaskEntity.insert(task);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<TaskEntity> getAll() {
    final String _sql = "SELECT * FROM task";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up by name once, before the loop; a missing column throws
      // instead of reading wrong data.
      final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTaskName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfTaskAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
      // An empty table yields an empty list, never null.
      final List<TaskEntity> _result = new ArrayList<TaskEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TaskEntity _item;
        _item = new TaskEntity();
        _item.taskId = _cursor.getInt(_cursorIndexOfTaskId);
        // A NULL cell in a text column becomes a null field.
        if (_cursor.isNull(_cursorIndexOfTaskName)) {
          _item.taskName = null;
        } else {
          _item.taskName = _cursor.getString(_cursorIndexOfTaskName);
        }
        if (_cursor.isNull(_cursorIndexOfTaskAddress)) {
          _item.taskAddress = null;
        } else {
          _item.taskAddress = _cursor.getString(_cursorIndexOfTaskAddress);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled query happen even if mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void delete(final TaskEntity task) {
    __db.assertNotSuspendingTransaction();
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      final SharedSQLiteStatement _statementHolder = __deletionAdapterOfTaskEntity;
      final SupportSQLiteStatement _stmt = _statementHolder.acquire();
      try {
        _stmt.bindLong(1, task.taskId);
        _stmt.executeUpdateDelete();
      } catch (Throwable _error) {
        _statementHolder.release(_stmt);
        throw _error;
      }
      // release the shared statement after a successful run
      if (_stmt == _statementHolder.stmt) {
        _statementHolder.lock.set(false);
      }
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
