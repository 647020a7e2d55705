/*
 * Draws two sample charts and saves each as a PNG under target: a column and line combination with
 * a legend, and a pie with one slice exploded and outside labels. It then drives an anonymous
 * wrapper subclass through a fixed sequence of calls and prints each callback it receives. It runs
 * as a JUnit test on the shared base, so the charts use the same 800 by 600 layout, and it asserts
 * nothing.
 */
package com.evdevex.charts;

import android.graphics.Bitmap;

import com.evdevex.charts.enums.CircularSeriesDataMarkerPosition;
import com.evdevex.charts.enums.DataMarkerType;
import com.evdevex.charts.enums.Visibility;
import com.rallevan.pogo.PogoWrapper;

import org.junit.Assume;
import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;

/**
 * Not a test: shows the library at work. Run with the README's example command; it writes two
 * PNGs under target/ and prints the callbacks of a PogoWrapper driven against the stand-in.
 */
public class Example extends ChartTestBase {
    @Test
    public void run() throws Exception {
        // Setting the system property example.skip to true makes JUnit skip the run.
        Assume.assumeFalse(Boolean.getBoolean("example.skip"));
        Object[] months = {"Jan", "Feb", "Mar", "Apr", "May"};

        ColumnSeries column = new ColumnSeries();
        column.setLabel("Sales");
        column.setDataSource(points(months, 42, 58, 35, 71, 64));
        column.getDataMarker().setShowMarker(false);
        LineSeries line = new LineSeries();
        line.setLabel("Target");
        line.setDataSource(points(months, 50, 55, 60, 65, 70));
        line.setStrokeWidth(3);
        line.getDataMarker().setShowMarker(true);
        line.getDataMarker().setMarkerType(DataMarkerType.Diamond);
        SfChart chart = chart(column, line);
        chart.setPrimaryAxis(new NumericalAxis());
        chart.setSecondaryAxis(new NumericalAxis());
        chart.getLegend().setVisibility(Visibility.Visible);
        save(draw(chart), "example-line-column.png");

        PieSeries pie = new PieSeries();
        pie.setDataSource(points(months, 42, 58, 35, 71, 64));
        pie.setExplodeIndex(3);
        pie.setDataMarkerPosition(CircularSeriesDataMarkerPosition.Outside);
        pie.getDataMarker().getConnectorLineStyle().setConnectorHeight(30);
        SfChart pieChart = chart(pie);
        pieChart.getLegend().setVisibility(Visibility.Visible);
        save(draw(pieChart), "example-pie.png");

        // A temporary script file gives the download call a real path, and it is deleted at the
        // end.
        File script = File.createTempFile("script", ".pogo");
        Files.write(script.toPath(), "run".getBytes());
        // Each override prints its callback, so the output shows which callbacks fire for the
        // calls below; received bytes are printed as text in the platform's default charset.
        PogoWrapper pogo = new PogoWrapper() {
            @Override public void pogoCallbackPogoConnected() { System.out.println("pogo connected"); }
            @Override public void pogoCallbackPogoDisconnected() { System.out.println("pogo disconnected"); }
            @Override public void pogoCallbackUsbConnected(int vid, int pid) { System.out.println("usb connected " + vid + ":" + pid); }
            @Override public void pogoCallbackUsbDisconnected() { System.out.println("usb disconnected"); }
            @Override public void pogoCallbackDownloadComplete(boolean result) { System.out.println("download complete " + result); }
            @Override public void pogoCallbackDataReceived(byte[] data) { System.out.println("data received " + new String(data)); }
            @Override public void pogoCallbackLog(String text) { System.out.println("log " + text); }
        };
        // The calls run in this order: init, download the script, run with a payload, send an
        // event, then detach.
        pogo.pogoInit();
        pogo.pogoDownload(script.getPath());
        pogo.pogoRun("hello".getBytes(), 5);
        pogo.pogoRunEvent("tick", "tock".getBytes(), 0);
        pogo.pogoDetach();
        script.delete();
    }

    private static void save(Bitmap bitmap, String name) throws Exception {
        // The target directory must already exist, or FileOutputStream throws.
        File file = new File("target", name);
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("wrote " + file.getAbsolutePath());
    }
}
