/*
 * Runs an Android service that registers the device for push messages, sends the resulting token
 * to a web service, and shows incoming messages as notifications. Broadcasts reach the nested
 * receiver, which restarts the service with the original intent attached; onStartCommand then
 * routes it through handleStart to _service_start. _service_start picks a handler from the
 * intent's action. The shared processBA holds the event table and process state for every instance
 * of the service. _registerdevice starts the registration request, and _jobdone later receives the
 * result of the HTTP upload.
 */
package gial.brussel.rwd;

import android.content.Intent;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ServiceHelper;

public class pushservice extends android.app.Service{
	public static class pushservice_BR extends android.content.BroadcastReceiver {

		// Forwards every received broadcast to the service.
		@Override
		public void onReceive(android.content.Context context, android.content.Intent intent) {
            BA.LogInfo("** Receiver (pushservice) OnReceive **");
            android.content.Intent in = new android.content.Intent(context, pushservice.class);
            // A null intent is still forwarded, but without the internal extra, so the started
            // service cannot unwrap a broadcast.
            if (intent != null)
                in.putExtra("b4a_internal_intent", intent);
            ServiceHelper.StarterHelper.startServiceFromReceiver(context, in, false, BA.class);
		}

	}
    /**
     * Set in onCreate and cleared in onDestroy, so it is non-null only while an instance is alive.
     */
    static pushservice mostCurrent;
    /**
     * Static, so it is built once per process and reused when Android destroys and recreates the
     * service.
     */
    public static BA processBA;
    private ServiceHelper _service;
    public static Class<?> getObject() {
		return pushservice.class;
	}
    @Override
	public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        // Process-wide setup runs only on the first creation. The globals are initialised before
        // loadHtSubs reads this class's event methods into htSubs.
        if (processBA == null) {
            processBA = new BA(this, null, null, "gial.brussel.rwd", "gial.brussel.rwd.pushservice");
            if (BA.isShellModeRuntimeCheck(processBA)) {
                processBA.raiseEvent2(null, true, "SHELL", false);
            }
            try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
		processBA.service = this;
        if (BA.isShellModeRuntimeCheck(processBA)) {
            processBA.raiseEvent2(null, true, "CREATE", true, "gial.brussel.rwd.pushservice", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
        }
        // service_create is raised here only when the starter allows it; otherwise the deferred
        // runnable in onStartCommand raises it.
        if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, true)) {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (pushservice) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
    }

        @Override
	public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
        if (!ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }
        })) {
            // The starter service is not ready yet; run the create and start events once it is.
            ServiceHelper.StarterHelper.addWaitForLayout(new Runnable() {
                public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (pushservice) Create **");
                    processBA.raiseEvent(null, "service_create");
                    handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
                }
            });
        }
        // The hook runs whether the start was handled at once or deferred. START_NOT_STICKY means
        // Android does not restart the service by itself after killing it.
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
        return android.app.Service.START_NOT_STICKY;
    }
    @SuppressWarnings("deprecation")
	@Override
	public void onStart(Intent intent,int startId) {
        // Older platforms call this entry point; it reuses onStartCommand with zero flags and
        // start id.
        onStartCommand(intent, 0, 0);       
    }
    @Override
    public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (pushservice) Start **");
    	// htSubs holds only the event methods found in this class. If service_start is missing,
    	// the start is only logged.
    	java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		// The wrapped intent is built and passed only when the handler declares a parameter.
    		// _service_start declares one, so it always receives the intent.
    		if (startEvent.getParameterTypes().length > 0) {
                anywheresoftware.b4a.objects.IntentWrapper iw = ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA);
                processBA.raiseEvent(null, "service_start", iw);
            }
            else
            	processBA.raiseEvent(null, "service_start");
		}
    }
	@Override
	public void onDestroy() {
        super.onDestroy();
        BA.LogInfo("** Service (pushservice) Destroy **");
		// The destroy event runs while processBA.service still points to this instance. The
		// service is detached and processBA marked paused only afterwards.
		processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}

@Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		return null;
	}
public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.samples.httputils2.httputils2service _httputils2service = null;
public gial.brussel.rwd.main _main = null;
/**
 * Handles the registration reply by checking the extras in a fixed order. An error extra wins,
 * even if a token is also present. An "unregistered" reply, or a reply with none of these extras,
 * does nothing. The method always returns an empty string.
 */
public static String _handleregistrationresult(anywheresoftware.b4a.objects.IntentWrapper _in) throws Exception{
String _token = "";
String _jsonpost = "";
anywheresoftware.b4a.samples.httputils2.httpjob _req = null;
if (_in.HasExtra("error")){
anywheresoftware.b4a.keywords.Common.Log("Error: "+BA.ObjectToString(_in.GetExtra("error")));
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Error: "+BA.ObjectToString(_in.GetExtra("error"))),anywheresoftware.b4a.keywords.Common.True);
 }else if(_in.HasExtra("unregistered")) { 
 }else if(_in.HasExtra("registration_id")) { 
_token = BA.ObjectToString(_in.GetExtra("registration_id"));
 // Registers the device token as a player at the push service.
_jsonpost = "{"+anywheresoftware.b4a.keywords.Common.Chr(34)+"app_id"+anywheresoftware.b4a.keywords.Common.Chr(34)+" : "+anywheresoftware.b4a.keywords.Common.Chr(34)+"YOUR_ONESIGNAL_APP_ID"+anywheresoftware.b4a.keywords.Common.Chr(34)+","+anywheresoftware.b4a.keywords.Common.Chr(34)+"identifier"+anywheresoftware.b4a.keywords.Common.Chr(34)+":"+anywheresoftware.b4a.keywords.Common.Chr(34)+_token+anywheresoftware.b4a.keywords.Common.Chr(34)+","+anywheresoftware.b4a.keywords.Common.Chr(34)+"language"+anywheresoftware.b4a.keywords.Common.Chr(34)+":"+anywheresoftware.b4a.keywords.Common.Chr(34)+"en"+anywheresoftware.b4a.keywords.Common.Chr(34)+","+anywheresoftware.b4a.keywords.Common.Chr(34)+"game_version"+anywheresoftware.b4a.keywords.Common.Chr(34)+":"+anywheresoftware.b4a.keywords.Common.Chr(34)+BA.NumberToString(anywheresoftware.b4a.keywords.Common.Application.getVersionCode())+anywheresoftware.b4a.keywords.Common.Chr(34)+","+anywheresoftware.b4a.keywords.Common.Chr(34)+"device_type"+anywheresoftware.b4a.keywords.Common.Chr(34)+":"+anywheresoftware.b4a.keywords.Common.Chr(34)+"1"+anywheresoftware.b4a.keywords.Common.Chr(34)+"}";
anywheresoftware.b4a.keywords.Common.Log(_jsonpost);
_req = new anywheresoftware.b4a.samples.httputils2.httpjob();
// The job is named RegisterTask and tied to this service, so _jobdone here receives its result and
// takes the RegisterTask branch.
_req._initialize(processBA,"RegisterTask",pushservice.getObject());
_req._poststring("https://onesignal.com/api/v1/players",_jsonpost);
// The content type is set on the request object that _poststring created, after the body is
// attached.
_req._getrequest().SetContentType("application/json");
 }else {
 };
return "";
}
/**
 * Every finished job is released, whether it succeeded or failed. On success, the job name selects
 * the log line, and names other than the two listed log nothing. On failure, a toast is shown and
 * the error text is logged.
 */
public static String  _jobdone(anywheresoftware.b4a.samples.httputils2.httpjob _job) throws Exception{
if (_job._success) {
switch (BA.switchObjectToInt(_job._jobname,"RegisterTask","UnregisterTask")) {
case 0:
anywheresoftware.b4a.keywords.Common.Log("Registration completed successfully");
 break;
case 1:
anywheresoftware.b4a.keywords.Common.Log("Unregistration completed successfully");
 break;
}
;
 }else {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Error sending (un)subscription request."),anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.Log(_job._errormessage);
 };
_job._release();
return "";
}
/**
 * Extras that are absent stay as empty strings, so a message without alert produces a notification
 * with empty text.
 */
public static String  _messagearrived(anywheresoftware.b4a.objects.IntentWrapper _in) throws Exception{
String _from = "";
String _message = "";
String _collapse_key = "";
barxdroid.NotificationBuilder.NotificationBuilder _n = null;
barxdroid.NotificationBuilder.NotificationBigTextStyle _bts = null;
if (_in.HasExtra("from")) {
_from = BA.ObjectToString(_in.GetExtra("from"));
 };
if (_in.HasExtra("alert")) {
_message = BA.ObjectToString(_in.GetExtra("alert"));
 };
if (_in.HasExtra("collapse_key")) {
_collapse_key = BA.ObjectToString(_in.GetExtra("collapse_key"));
 };
anywheresoftware.b4a.keywords.Common.Log("New message arrived: "+_message);
_n = new barxdroid.NotificationBuilder.NotificationBuilder();
_bts = new barxdroid.NotificationBuilder.NotificationBigTextStyle();
_n.Initialize(processBA);
_n.setSmallIcon("icon");
_n.setContentTitle(anywheresoftware.b4a.keywords.Common.Application.getLabelName());
_n.setContentText(_message);
_n.setOnGoingEvent(anywheresoftware.b4a.keywords.Common.True);
_n.setAutoCancel(anywheresoftware.b4a.keywords.Common.True);
_n.setDefaultLight(anywheresoftware.b4a.keywords.Common.True);
_n.setDefaultSound(anywheresoftware.b4a.keywords.Common.True);
_n.setDefaultVibrate(anywheresoftware.b4a.keywords.Common.True);
_bts.Initialize(processBA);
_bts.setBigText(_message);
_bts.setBigContentTitle(anywheresoftware.b4a.keywords.Common.Application.getLabelName());
// The big-text style repeats the message so that long text can expand beyond the one-line content
// text.
_n.SetStyle(_bts.getObject());
// The notification id is fixed at 1, so each new message replaces the notification shown before it
// instead of adding another.
_n.Notify(processBA,1);
return "";
}
public static String  _process_globals() throws Exception{
return "";
}
public static String  _registerdevice(boolean _unregister) throws Exception{
anywheresoftware.b4a.objects.IntentWrapper _in = null;
anywheresoftware.b4a.agraham.reflection.Reflection _r = null;
anywheresoftware.b4a.objects.IntentWrapper _i = null;
Object _pi = null;
_in = new anywheresoftware.b4a.objects.IntentWrapper();
// An unregister request carries no sender extra. Only a register request names the sender id.
if (_unregister) {
_in.Initialize("com.google.android.c2dm.intent.UNREGISTER","");
 }else {
_in.Initialize("com.google.android.c2dm.intent.REGISTER","");
_in.PutExtra("sender","YOUR_GCM_SENDER_ID");
 };
// Setting the package limits delivery of the request to that one package.
_in.getObject().setPackage("com.google.android.gms");
_r = new anywheresoftware.b4a.agraham.reflection.Reflection();
_i = new anywheresoftware.b4a.objects.IntentWrapper();
_i.setObject((android.content.Intent)(_r.CreateObject("android.content.Intent")));
 // The PendingIntent identifies this app to the registration service.
_pi = _r.RunStaticMethod("android.app.PendingIntent","getBroadcast",new Object[]{_r.GetContext(processBA),0,_i.getObject(),0},new String[]{"android.content.Context","java.lang.int","android.content.Intent","java.lang.int"});
_in.PutExtra("app",_pi);
anywheresoftware.b4a.keywords.Common.StartService(processBA,_in.getObject());
return "";
}
public static String  _service_create() throws Exception{
return "";
}
public static String  _service_destroy() throws Exception{
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _in) throws Exception{
// switchObjectToInt gives the index of the matching action. A registration reply is 0 and a
// received message is 1. Any other action falls through and is ignored.
switch (BA.switchObjectToInt(_in.getAction(),"com.google.android.c2dm.intent.REGISTRATION","com.google.android.c2dm.intent.RECEIVE")) {
case 0:
_handleregistrationresult(_in);
 break;
case 1:
_messagearrived(_in);
 break;
}
;
return "";
}
}
