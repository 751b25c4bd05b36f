/*
 * Data access for stored Task rows, implemented by TaskDaoImpl.
 */
package app.history;

import java.util.List;

public interface TaskDao {
    public void insert(TaskEntity task);

    public List<TaskEntity> getAll();

    public void delete(TaskEntity task);
}
