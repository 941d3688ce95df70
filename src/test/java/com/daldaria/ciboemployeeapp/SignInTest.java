package com.daldaria.ciboemployeeapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.daldaria.ciboemployeeapp.view.activity.Home;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class SignInTest extends ApiTest {

    @Test
    public void goodCredentialsOpenHomeAndStoreTheIds() throws Exception {
        assertEquals(Home.class.getName(), signIn("marco", "2222").getComponent().getClassName());
        assertEquals("2", prefs().getData("empId"));
        assertEquals("1", prefs().getData("restId"));
        assertEquals("Europe/Berlin", prefs().getData("timezone"));
    }

    @Test
    public void wrongPasswordStoresNothingAndOpensNothing() throws Exception {
        assertNull(signIn("marco", "1111"));
        assertEquals("Wrong username or password", ShadowToast.getTextOfLatestToast());
        assertEquals("", prefs().getData("empId"));
    }
}
