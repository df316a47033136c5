/*
 * Checks EmployeeList against a local HrmsWebService for company 1 and location 101. It covers the
 * grid's contents, the offline message, search filtering, opening an employee by tap, and the
 * code-entry dialog that validates a code, opens the employee and speaks a greeting. setUp starts
 * a fresh service and list for every test, and tearDown stops the service. The first grid cell is
 * the "Enter Employee Code" entry, ahead of the employees.
 */
package com.ralviro.HRMSTAB;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.widget.EditText;
import android.widget.TextView;

import com.ralviro.HRMSTAB.Activity.EmployeeInfo;
import com.ralviro.HRMSTAB.Activity.EmployeeList;
import com.ralviro.HRMSTAB.Connection.DBConnection;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.time.Clock;

import hrmsservice.HrmsWebService;

@RunWith(RobolectricTestRunner.class)
public class EmployeeListTest {
    private HrmsWebService service;
    private EmployeeList list;
    private RecyclerView grid;

    @Before
    public void setUp() throws Exception {
        // The real clock is enough here, because nothing checks shift times against the time of
        // day.
        service = TestSupport.startService(Clock.systemDefaultZone());
        DBConnection.strCompanyId = "1";
        DBConnection.strLocationId = "101";
        list = Robolectric.setupActivity(EmployeeList.class);
        // Lays the grid out once its adapter arrives, so that its child views exist.
        grid = TestSupport.layOut(list.findViewById(R.id.rvList));
    }

    @After
    public void tearDown() {
        service.stop();
    }

    /**
     * Joins the names shown in the grid's children in order, laying the grid out again first so
     * that a filter change shows.
     */
    private String names() {
        StringBuilder names = new StringBuilder();
        TestSupport.layOut(grid);
        for (int i = 0; i < grid.getChildCount(); i++) {
            names.append(names.length() > 0 ? ", " : "").append(((TextView) grid.getChildAt(i).findViewById(R.id.tvEmpName)).getText());
        }
        return names.toString();
    }

    @Test
    public void theLocationsEmployeesFillTheGrid() {
        // The code-entry cell comes first, followed by the location's three employees.
        assertEquals("Enter Employee Code, Ravi Kumar, Kiran Rao, Meena Shah", names());
    }

    @Test
    public void withTheServiceStoppedItSaysSo() {
        // With nothing answering on the port, a newly started list must report that it has no
        // connection.
        service.stop();
        // A second list is started because the one from setUp has already loaded.
        Robolectric.setupActivity(EmployeeList.class);
        assertEquals("Internet not connected", TestSupport.waitFor(ShadowToast::getTextOfLatestToast));
    }

    @Test
    public void searchKeepsTheMatchingNames() {
        SearchView search = (SearchView) shadowOf(list).getOptionsMenu().findItem(R.id.mnusearch).getActionView();
        // Matching ignores case: "RA" keeps only the two names containing "ra", and the code-entry
        // cell disappears as well.
        search.setQuery("RA", false);
        assertEquals("Ravi Kumar, Kiran Rao", names());
        search.setQuery("", false);
        // Clearing the query brings back all four cells, the code-entry cell included.
        assertEquals(4, grid.getAdapter().getItemCount());
    }

    @Test
    public void tapOpensEmployeeInfo() {
        TestSupport.layOut(grid);
        // Child 2 is the second employee, after the code-entry cell and the first employee.
        grid.getChildAt(2).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(EmployeeInfo.class.getName(), intent.getComponent().getClassName());
        assertEquals("Kiran Rao EMP012 09:30", intent.getStringExtra("empName") + " " + intent.getStringExtra("empCode")
                + " " + intent.getStringExtra("empShiftTime"));
        // The tap also stores the employee's id in the shared static field.
        assertEquals("12", DBConnection.strSelecteEmpID);
    }

    @Test
    public void employeeCodeIsGreetedAndOpensEmployeeInfo() {
        // A code of only a space counts as empty.
        enterCode(" ");
        assertEquals("Please Enter Employee Code", TestSupport.waitFor(ShadowToast::getTextOfLatestToast));
        // An unknown code gets its own message, distinct from the empty-code one.
        enterCode("EMP099");
        assertEquals("Enter a Valid Employee Code", TestSupport.waitFor(ShadowToast::getTextOfLatestToast));

        enterCode("EMP013");
        // A valid code leads to EmployeeInfo only after background work, so the test waits for the
        // start.
        Intent intent = TestSupport.waitFor(() -> shadowOf(list).getNextStartedActivity());
        assertEquals(EmployeeInfo.class.getName(), intent.getComponent().getClassName());
        assertEquals("Meena Shah EMP013 10:00", intent.getStringExtra("empName") + " " + intent.getStringExtra("empCode")
                + " " + intent.getStringExtra("empShiftTime"));
        ShadowTextToSpeech speech = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        // the speech engine is the device's part: it reports that it is ready
        speech.getOnInitListener().onInit(android.speech.tts.TextToSpeech.SUCCESS);
        // The greeting ends with a comma followed by the employee's name.
        assertTrue(speech.getLastSpokenText(), speech.getLastSpokenText().endsWith(",Meena Shah"));
    }

    /**
     * Opens the dialog from the first cell, types code and presses Next. Old toasts are cleared
     * first, so each check sees only the new one.
     */
    private void enterCode(String code) {
        ShadowToast.reset();
        TestSupport.layOut(grid);
        grid.getChildAt(0).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.ETCode)).setText(code);
        dialog.findViewById(R.id.btnNext).performClick();
    }
}
