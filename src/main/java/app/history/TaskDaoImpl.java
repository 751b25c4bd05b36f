package app.history;

import android.database.Cursor;

import b1.a0_2;
import b1.j_2;
import b1.v_2;
import b1.y_2;

import d1.b_2;
import d1.c_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

@SuppressWarnings("unchecked")
public final class TaskDaoImpl implements TaskDao {
  public final v_2 __db;

  public final j_2<TaskEntity> __insertionAdapterOfTaskEntity;

  public final b1.i_2<TaskEntity> __deletionAdapterOfTaskEntity;

  public TaskDaoImpl(v_2 __db) {
    this.__db = __db;
    this.__insertionAdapterOfTaskEntity = new j_2<TaskEntity>(__db) {
      @Override
      public String c() {
        // nullif sends NULL for an id of 0, so a new entity need not pick its own id. OR ABORT
        // fails the statement on a constraint conflict.
        return "INSERT OR ABORT INTO `Task` (`id`,`name`,`address`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void e(e1.e_2 stmt, TaskEntity value) {
        stmt.z(1, value.taskId);
        if (value.taskName == null) {
          stmt.o(2);
        } else {
          stmt.i(2, value.taskName);
        }
        if (value.taskAddress == null) {
          stmt.o(3);
        } else {
          stmt.i(3, value.taskAddress);
        }
      }
    };
    this.__deletionAdapterOfTaskEntity = new b1.i_2<TaskEntity>(__db) {
      @Override
      public String c() {
        return "DELETE FROM `Task` WHERE `id` = ?";
      }
    };
    new AtomicBoolean(false);
  }

  @Override
  public void insert(final TaskEntity task) {
    __db.b();
    __db.a();
    __db.g();
    // The finally call runs whether or not the insert throws, so the work opened before the try is
    // always closed.
    try {
      __insertionAdapterOfTaskEntity.f(task);
      __db.l();
    } finally {
      __db.h();
    }
  }

  @Override
  public List<TaskEntity> getAll() {
    // There is no ORDER BY, so the row order is whatever SQLite returns. Columns are found by
    // name, so the SELECT * order does not matter.
    final String _sql = "SELECT * FROM task";
    final y_2 _statement = y_2.w(_sql, 0);
    __db.b();
    final Cursor _cursor = c_2.b(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTaskId = b_2.a(_cursor, "id");
      final int _cursorIndexOfTaskName = b_2.a(_cursor, "name");
      final int _cursorIndexOfTaskAddress = b_2.a(_cursor, "address");
      // Presized from the row count. An empty table gives an empty list, never null.
      final List<TaskEntity> _result = new ArrayList<TaskEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TaskEntity _item;
        _item = new TaskEntity();
        _item.taskId = _cursor.getInt(_cursorIndexOfTaskId);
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
      // The cursor and statement are released even if reading a row throws.
      _cursor.close();
      _statement.L();
    }
  }

  @Override
  public void delete(final TaskEntity task) {
    __db.b();
    __db.a();
    __db.g();
    try {
      // Both paths give the statement back to the holder: the catch on error, the check below on
      // success.
      final a0_2 _statementHolder = __deletionAdapterOfTaskEntity;
      final e1.e_2 _stmt = _statementHolder.a();
      try {
        // Only the id is bound, so other fields are ignored. An id with no row deletes nothing.
        _stmt.z(1, task.taskId);
        _stmt.l();
      } catch (Throwable _error) {
        _statementHolder.d(_stmt);
        throw _error;
      }
      // release the shared statement after a successful run
      if (_stmt == _statementHolder.c) {
        _statementHolder.a.set(false);
      }
      __db.l();
    } finally {
      __db.h();
    }
  }
}
