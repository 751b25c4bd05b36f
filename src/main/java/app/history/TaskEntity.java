/*
 * Holds one Task row, filled and read field by field by TaskDaoImpl.
 */
package app.history;

import java.io.Serializable;

public class TaskEntity implements Serializable {
    public int taskId;


    public String taskName;

    public String taskAddress;
}
