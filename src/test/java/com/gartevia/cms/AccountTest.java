package com.gartevia.cms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.gartevia.cms.ui.MainActivity;
import com.gartevia.cms.ui.fragment.MainFragment;

import org.junit.Test;

/** Area B: log in, register, log out, unregister, re-login; C23 the five tabs. */
public class AccountTest extends AppTestBase {

    @Test
    public void loginReachesMainScreen() {
        MainActivity main = loginToMain();
        assertNotNull(top(main, MainFragment.class));
        assertEquals("DEALER01", main.getAccount());
    }
}
