/*
 * Holds the intruder list read from an IntruderRepository as LiveData, and marks single intruders
 * as seen. Each change is written through the repository's DAO and then announced on the default
 * EventBus.
 */
package com.lanvazo.lock.applockerpro.ui.gallery;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.room.RoomDatabase;


import app.dao.IntruderDao;
import app.entity.IntruderEntity;

import app.ui.listeners.IntrudersChangedEvent;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import app.repository.IntruderRepository;
import kotlin.jvm.internal.Intrinsics;

/**
 * Exposes the cached intruder list and persists the seen flag on an intruder.
 */
public final class IntrudersListViewModel extends ViewModel {

    public final IntruderRepository repository;

    public MutableLiveData intruders;

    public IntrudersListViewModel(IntruderRepository intruderRepository) {
        this.repository = intruderRepository;

        intruders = new MutableLiveData<>();
        // The list is read once, at construction, and this class never refreshes it; postValue may
        // be called from any thread and delivers the list to observers on the main thread.
        ArrayList intrudersList = intruderRepository.getIntruders();
        MutableLiveData mutableLiveData = intruders;
        if (mutableLiveData != null) {
            mutableLiveData.postValue(intrudersList);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("intruders");
            throw null;
        }
    }

    public final void saveIntruder(IntruderEntity intruderEntity) {
        // A null intruder is ignored: nothing is written and no event is posted.
        if (intruderEntity != null) {
            intruderEntity.seen = true;
            IntruderRepository repo = repository;
            repo.getClass();
            IntruderDao intruderDao = repo.dao;
            RoomDatabase database = intruderDao.database;
            // Room needs the write inside a transaction on this thread. endTransaction in the
            // finally block commits only if setTransactionSuccessful was reached, so a failing
            // update rolls back and throws before any event is posted.
            database.assertNotSuspendingTransaction();
            database.beginTransaction();
            try {
                intruderDao.updateAdapter.handle(intruderEntity);
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }

            // Posted only after the commit, so any subscriber that reads the database sees the
            // updated row.
            EventBus.getDefault().post(new IntrudersChangedEvent());
        }
    }

}
