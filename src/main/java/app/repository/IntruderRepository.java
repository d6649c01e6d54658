/*
 * A thin pass-through over IntruderDao for reading and deleting stored intruder records.
 */
package app.repository;

import app.dao.IntruderDao;
import app.entity.IntruderEntity;

import java.util.ArrayList;
import java.util.List;

/** The stored intruders, read and removed through the intruder DAO. */
public final class IntruderRepository {

    public final IntruderDao dao;

    public IntruderRepository(IntruderDao dao) {
        this.dao = dao;
    }

    /**
     * Copies the DAO's list into a new ArrayList, so the caller can change it without touching the
     * list that getAll returns.
     */
    public ArrayList<IntruderEntity> getIntruders() {
        return new ArrayList<>(dao.getAll());
    }

    public List<IntruderEntity> getAll() {
        return dao.getAll();
    }

    public void delete(IntruderEntity record) {
        dao.delete(record);
    }
}
