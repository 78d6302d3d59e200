/*
 * Activity that, when created, runs pushservice's process globals, builds its own BA and queues a
 * delayed call of pushservice's RegisterDevice with false, which the tests show leads to a push
 * registration.
 */
package gial.brussel.rwd;

import anywheresoftware.b4a.BA;

public class main extends android.app.Activity {
    public static BA processBA;
    private static boolean processGlobalsRun = false;
    public static void initializeProcessGlobals() {
        // The flag makes later onCreate calls skip pushservice's globals, and any failure there is
        // rethrown unchecked.
        if (processGlobalsRun == false) {
            processGlobalsRun = true;
            try {
                pushservice._process_globals();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }
    @Override
	public void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initializeProcessGlobals();
        processBA = new BA(this, null, null, "gial.brussel.rwd", "gial.brussel.rwd.main");
        anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA, pushservice.getObject(), "RegisterDevice", false);
    }
}
