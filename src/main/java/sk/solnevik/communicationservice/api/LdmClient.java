/*
 * Runs Pegas device scripts synchronously for a caller. connect creates an EKasaFmModel and
 * selects active device 0. processFmScript hands the script to a worker thread and polls every 5
 * ms until that thread flags completion, then returns the report the script listener captured. The
 * constructor initialises the Session with the context, and connect must succeed before
 * processFmScript, which uses the model that connect created.
 */
package sk.solnevik.communicationservice.api;

import android.content.Context;

import java.util.concurrent.atomic.AtomicBoolean;

import sk.solnevik.communicationservice.api.api.Session;
import sk.solnevik.communicationservice.api.model.Handler;
import sk.solnevik.communicationservice.api.model.device.EKasaFmModel;
import sk.solnevik.communicationservice.api.model.device.PegasScriptDeviceModel;

public class LdmClient implements Handler.Handle {

    private String result;
    private PegasScriptDeviceModel pegasScriptDevice;
    private boolean finished = false;

    public LdmClient(Context context) {
        Session.initSession(context);
    }

    @Override
    public void finished(String result) {
        this.result = result;
        finished = true;
    }

    /**
     * Returns false if creating the model or selecting device 0 throws, and the exception itself
     * is discarded.
     */
    public boolean connect() {
        boolean connected = false;
        try {
            pegasScriptDevice = new EKasaFmModel();
            pegasScriptDevice.setActiveDevice(0);
            connected = true;
        } catch (Exception e) {
        }
        return connected;
    }

    /**
     * Drops the model, so connect must run again before the next script.
     */
    public void disconnect() {
        pegasScriptDevice = null;
    }

    public String processFmScript(final String script) {
        String result = "";
        finished = false;
        ExecuteScriptTask task = new ExecuteScriptTask(pegasScriptDevice, script);
        task.start();
        // Polls the task's flag instead of joining the thread, and an interrupt is printed while
        // the loop keeps waiting.
        while (!task.finished()) {
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // Null if no listener method stored a report before the flag was set, for example when
        // executeScript threw.
        result = task.getReport();
        return result;
    }

    private static class ExecuteScriptTask extends Thread {
        PegasScriptDeviceModel pegasScriptDevice;
        /**
         * Set only at the end of run, and AtomicBoolean makes the change visible to the polling
         * caller thread.
         */
        AtomicBoolean atomicBoolean;
        private String script;
        private String report;


        public ExecuteScriptTask(PegasScriptDeviceModel pegasScriptDevice, String script) {
            atomicBoolean = new AtomicBoolean();
            atomicBoolean.set(false);
            this.pegasScriptDevice = pegasScriptDevice;
            this.script = script;
        }

        @Override
        public void run() {
            super.run();
            try {
                // All three listener outcomes store the report the same way, so success text and
                // failure text reach the caller alike and the return value does not tell them
                // apart.
                pegasScriptDevice.executeScript(script, new PegasScriptDeviceModel.OnScriptExecutionFinishedListener() {
                    @Override
                    public void onSuccess(String report) {
                        ExecuteScriptTask.this.report = report;
                    }

                    @Override
                    public void onFailure(String report) {
                        ExecuteScriptTask.this.report = report;
                    }

                    @Override
                    public void onFailure(String report, String deviceState) {
                        ExecuteScriptTask.this.report = report;

                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Always mark as finished so the waiting caller does not spin forever on failure
            atomicBoolean.set(true);
        }

        public boolean finished() {
            return atomicBoolean.get();
        }

        public String getReport() {
            return report;
        }
    }
}
