package com.draritro.imagetopdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.app.NotificationManager;
import android.content.Context;

import androidx.appcompat.widget.Toolbar;

import com.draritro.imagetopdf.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start: the app launches its main screen as a tap on the launcher would. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launchesMainScreenWithItsLayoutAndToolbar() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertSame(toolbar, activity.getActionBar() == null ? null : toolbar);
        assertNotNull(activity.findViewById(R.id.viewConvertPdf));
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(2, manager.getNotificationChannels().size());
    }
}
