package com.sap.jam.android.common;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.sap.jam.android.common.json.Jamson;
import com.sap.jam.android.experiment.ebus.EventBus;
import com.sap.jam.android.experiment.service.ServiceLocator;
import com.sap.jam.android.net.auth.Authenticator;
import com.sap.jam.android.net.auth.JamAuthenticator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class JamAppTest {

    @Test
    public void manifestApplicationStartsWithItsServices() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof JamApp);
        assertSame(RuntimeEnvironment.getApplication(), JamApp.getAppContext());

        Authenticator authenticator = ServiceLocator.getService(Authenticator.class);
        assertTrue(authenticator instanceof JamAuthenticator);
        assertSame(authenticator, ServiceLocator.getService("AUTHENTICATOR"));
        assertTrue(ServiceLocator.getService(Jamson.class) != null);
        assertSame(EventBus.getInstance(), ServiceLocator.getService(EventBus.class));
    }
}
