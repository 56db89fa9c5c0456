package com.gm.admin.gmcars.Login;

import static org.junit.Assert.assertEquals;

import com.gm.admin.gmcars.AppTestBase;
import com.gm.admin.gmcars.Dashboard.DashboardActivity;
import com.gm.admin.gmcars.R;

import org.junit.Test;

public class LoginActivityTest extends AppTestBase {

    @Test
    public void managerSignsInToDashboard() {
        DashboardActivity dashboard = signIn("manager1", "1234");
        assertEquals("Alice Morgan", text(dashboard, R.id.tvUsername_ManagerDashboard));
    }
}
