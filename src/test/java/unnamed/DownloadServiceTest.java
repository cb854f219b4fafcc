/*
 * Exercises the download methods of IAllinoneService against the MarketServer returned by
 * AppStart.market(). It covers two parallel downloads, pause and resume, delete, a failing URL
 * with its retry dialog, the status reset after rebinding, and which requests carry market
 * headers. setUp clears the server's recorded requests, binds the service and keeps a reference to
 * it. tearDown resets throttleMs so that a slowed server does not carry over into the next test.
 * Progress is observed through the broadcast intents Robolectric records and through TVGetDwnInfo.
 * These tests read status 2 while running, 3 after a pause and 1 when done.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import stubs.MarketServer;
import tv.com.jalnotia.AllinOneService;
import tv.com.jalnotia.AppGlobal;
import tv.com.jalnotia.AppStart;
import tv.com.jalnotia.IAllinoneService;
import tv.com.jalnotia.R;

/** The download API of the bound service against the market stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest {
  /**
   * The last test expects only requests to this host to carry the market headers.
   */
  static final String HOST = "http://apps.downloads.example/";
  MarketServer market;
  IAllinoneService service;

  @Before
  public void setUp() throws Exception {
    market = AppStart.market();
    market.requests.clear();
    AppStart.bindService();
    service = AppGlobal.instance.service;
  }

  @After
  public void tearDown() {
    market.throttleMs = 0;
  }

  /**
   * n is used as the name suffix, the version, the versionCode and the package suffix. This is why
   * entries from TVGetDwnList can be matched back by versionCode.
   */
  static DownloadInfoEx app(String url, int n) {
    return new DownloadInfoEx(url, "App " + n, n + ".0", n, HOST + "icons/app" + n + ".png", "com.example.market.app" + n);
  }

  static byte[] served(int n) throws Exception {
    // Resolved against the working directory. These are the bytes each finished file must equal.
    return Files.readAllBytes(new File("stubs/market/files/app" + n + ".apk").toPath());
  }

  /** Waits until the last broadcast for url falls in group, then reads the service's info. */
  DownloadInfoEx await(String url, int group) throws Exception {
    long end = System.currentTimeMillis() + 20000;
    List<Integer> codes;
    // Waits until at least one broadcast has arrived for the URL and the last code maps to the
    // given group through DownloadStatus.fromCode. It fails after 20 s and reports the codes seen
    // so far.
    while ((codes = broadcasts(url)).isEmpty() || DownloadStatus.fromCode(codes.get(codes.size() - 1)) != group) {
      assertTrue(url + " " + codes, System.currentTimeMillis() < end);
      Thread.sleep(10);
    }
    // Runs queued main-looper work before the service's info is read.
    shadowOf(Looper.getMainLooper()).idle();
    return service.TVGetDwnInfo(url);
  }

  static List<Integer> broadcasts(String url) {
    List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
    List<Integer> codes = new ArrayList<>();
    // The loop holds the list's lock, so appends from other threads cannot interleave with the
    // iteration. A broadcast without the status extra records -1.
    synchronized (sent) {
      for (Intent i : sent)
        if ("com.tv.dwn.info.change.sf.action".equals(i.getAction())
            && url.equals(i.getStringExtra("com.tv.dwn.info.change.extra.uri")))
          codes.add(i.getIntExtra("com.tv.dwn.info.change.extra.sta", -1));
    }
    return codes;
  }

  static void started(IAllinoneService service, String url) throws Exception {
    long end = System.currentTimeMillis() + 10000;
    // Waits until the first bytes are stored, so that a pause that follows lands mid-transfer.
    while (service.TVGetDwnInfo(url).getCurrentBytes() == 0) {
      assertTrue(System.currentTimeMillis() < end);
      Thread.sleep(5);
    }
  }

  static Dialog nextDialog(Dialog previous) throws Exception {
    long end = System.currentTimeMillis() + 10000;
    // Polls until the newest dialog is a different one from previous. Passing null waits for the
    // first dialog.
    while (ShadowDialog.getLatestDialog() == previous) {
      assertTrue(System.currentTimeMillis() < end);
      Thread.sleep(10);
      shadowOf(Looper.getMainLooper()).idle();
    }
    return ShadowDialog.getLatestDialog();
  }

  @Test
  public void twoDownloadsRunAndFinish() throws Exception {
    // A 10 ms throttle slows serving enough that app1 can be seen part way, with fewer bytes than
    // its total.
    market.throttleMs = 10;
    assertTrue(service.TVDwnFile(app(HOST + "app1.apk", 1), null, false, true));
    assertTrue(service.TVDwnFile(app(HOST + "app2.apk", 2), null, false, true));
    started(service, HOST + "app1.apk");
    DownloadInfoEx running = service.TVGetDwnInfo(HOST + "app1.apk");
    assertEquals(2, running.getStatus());
    assertEquals(served(1).length, running.getTotalBytes());
    assertTrue(running.getCurrentBytes() < running.getTotalBytes());

    for (int n = 1; n <= 2; n++) {
      DownloadInfoEx done = await(HOST + "app" + n + ".apk", 1);
      assertEquals(1, done.getStatus());
      assertEquals(served(n).length, done.getCurrentBytes());
      assertArrayEquals(served(n), Files.readAllBytes(new File(done.getFilePath()).toPath()));
      // Each URL broadcasts exactly running (2) and then done (1).
      assertEquals(List.of(2, 1), broadcasts(HOST + "app" + n + ".apk"));
    }
    List<DownloadInfoEx> list = service.TVGetDwnList();
    assertEquals(2, list.size());
    for (DownloadInfoEx info : list) {
      int n = info.versionCode;
      assertEquals(HOST + "app" + n + ".apk", info.getUrl());
      assertEquals("App " + n, info.appName);
      assertEquals("com.example.market.app" + n, info.packageName);
    }
  }

  @Test
  public void pauseThenContinueWithRange() throws Exception {
    String url = HOST + "app3.apk";
    market.throttleMs = 20;
    service.TVDwnFile(app(url, 3), null, false, true);
    started(service, url);
    assertTrue(service.TVPauseFile(url));
    DownloadInfoEx paused = service.TVGetDwnInfo(url);
    assertEquals(3, paused.getStatus());
    // This offset must open the resumed request. For example, if 4096 bytes were stored, the last
    // request must include "Range: bytes=4096-".
    long part = paused.getCurrentBytes();
    assertTrue(part > 0 && part < served(3).length);
    assertTrue(new File(paused.getFilePath()).length() < served(3).length);

    // The throttle is dropped so that the resumed part finishes quickly.
    market.throttleMs = 0;
    assertTrue(service.TVContinueDwnFile(paused, false));
    DownloadInfoEx done = await(url, 1);
    assertArrayEquals(served(3), Files.readAllBytes(new File(done.getFilePath()).toPath()));
    assertTrue(market.requests.toString(), market.requests.get(market.requests.size() - 1)
        .startsWith("GET " + url + "; Range: bytes=" + part + "-"));
  }

  @Test
  public void deleteRemovesFileAndRows() throws Exception {
    String url = HOST + "app4.apk";
    service.TVDwnFile(app(url, 4), null, false, true);
    File file = new File(await(url, 1).getFilePath());
    assertTrue(file.exists());
    assertTrue(service.TVDeleteTask(url));
    assertFalse(file.exists());
    assertNull(service.TVGetDwnInfo(url));
    assertTrue(service.TVGetDwnList().isEmpty());
  }

  /** A missing file fails (never 1); the retry dialog names the app, confirm retries, cancel leaves it. */
  @Test
  public void missingFileFailsAndOffersRetry() throws Exception {
    String url = HOST + "missing.apk";
    service.TVDwnFile(app(url, 5), null, false, true);
    // Group 5 is the failure group here. The assertion that follows checks that done (1) was never
    // broadcast.
    await(url, 5);
    assertFalse(broadcasts(url).contains(1));
    Dialog dialog = nextDialog(null);
    assertTrue(dialog instanceof ConfirmDialog);
    TextView message = dialog.findViewById(R.id.error_sign_dialog_text_state);
    assertTrue(message.getText().toString(), message.getText().toString().contains("App 5"));

    dialog.findViewById(R.id.error_sign_dialog_run_btn).performClick();
    assertFalse(dialog.isShowing());
    // Confirm closes the dialog and retries, and the retry fails again, so a second dialog appears
    // and the server has seen two requests.
    Dialog again = nextDialog(dialog);
    assertEquals(2, market.requests.size());
    again.findViewById(R.id.error_sign_dialog_cancel_btn).performClick();
    assertFalse(again.isShowing());
    // After cancel, no request follows even 300 ms later.
    Thread.sleep(300);
    assertEquals(2, market.requests.size());
  }

  @Test
  public void rowLeftRunningReadsNoneAfterRestart() throws Exception {
    String url = HOST + "app5.apk";
    DownloadInfoEx info = app(url, 5);
    // The row is written straight to the database as running. After a rebind, the service is
    // expected to read it as 4.
    info.setStatus(2);
    AllinOneService.downloadManager.database.saveApkInfo(info);
    AppStart.bindService();
    assertEquals(4, AppGlobal.instance.service.TVGetDwnInfo(url).getStatus());
  }

  @Test
  public void marketHeadersOnlyForTheMarketHost() throws Exception {
    service.TVDwnFile(app(HOST + "app1.apk", 1), null, false, true);
    await(HOST + "app1.apk", 1);
    service.TVDwnFile(app("http://mirror.example/app2.apk", 2), null, false, true);
    await("http://mirror.example/app2.apk", 1);
    // Requests are recorded as "GET url; Header: value"; the market-host request carries a Referer
    // and an X- header, and the mirror request is a bare GET.
    assertTrue(market.requests.get(0).contains("; Referer: http://app.market.example; X-"));
    assertEquals("GET http://mirror.example/app2.apk", market.requests.get(1));
  }
}
