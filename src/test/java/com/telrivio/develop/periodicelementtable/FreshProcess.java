package com.telrivio.develop.periodicelementtable;

import com.telrivio.develop.periodicelementtable.events.DataPreparedEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;

import java.lang.reflect.Field;

/**
 * Robolectric runs each test with a new application but keeps static fields: these would still
 * hold an earlier test's preferences, activities and loaded data, which a new process never has.
 */
public abstract class FreshProcess {
    private boolean prepared;

    @Before
    public void newProcess() throws Exception {
        // With these fields nulled, the next getInstance builds fresh singletons for this
        // application.
        clear(Settings.class, "instance");
        clear(EventBus.class, "defaultInstance");
        // ElementData still reports the last test's data until this application's load is done.
        EventBus.getDefault().register(this);
        // Waits up to 600 × 50 ms = 30 s for DataPreparedEvent. When time runs out the test goes
        // on without failing here.
        for (int i = 0; i < 600 && !prepared; i++) {
            Thread.sleep(50);
            TestApp.idle();
        }
        // Unregisters so the bus does not keep this test instance.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(DataPreparedEvent event) {
        prepared = true;
    }

    private static void clear(Class<?> owner, String name) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }
}
