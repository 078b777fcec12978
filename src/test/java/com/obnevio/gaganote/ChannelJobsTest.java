/*
 * Calls the jobs that MainActivity registers on its other channels (privacy consent, pending
 * imports, share, image and file pickers, speech model, sync tip) as the Dart side would. Jobs
 * that answer during the call are read straight from DartSide.call; jobs that answer later are
 * polled through their reply array while the main looper is idled. Picker tests answer the
 * activity the job started with a file URI, while the share and external-open tests read the
 * started intents from Robolectric's shadows. Several jobs refuse work until privacy consent is
 * granted, so consent is granted first, and refusals come back as FlutterException codes.
 */
package com.obnevio.gaganote;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Looper;
import app.cydelia.CydeLiaStore;
import app.cydelia.PendingImport;
import com.obnevio.gaganote.cydelia.CydeLiaReceiverActivity;
import io.flutter.plugin.common.FlutterException;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.StandardMethodCodec;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import javax.imageio.ImageIO;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The jobs MainActivity registers, each called from the Dart side as the app runs. */
@RunWith(RobolectricTestRunner.class)
public class ChannelJobsTest {
  /**
   * Each test gets its own activity, already taken through setup.
   */
  private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

  /**
   * Only element 0 is read, without waiting, so a job that answers later gives DartSide.NO_REPLY
   * here.
   */
  private Object call(String channel, String method, Object arguments) {
    return DartSide.call(activity, channel, method, arguments)[0];
  }

  /**
   * Throws ClassCastException if the reply is not an error, which fails the test.
   */
  private static String errorCode(Object reply) {
    return ((FlutterException) reply).code;
  }

  @Test
  public void privacyConsentIsGrantedAndRevoked() {
    // Before any choice the state reads "unknown", and grant and revoke each answer true.
    assertEquals("unknown", call(MainActivity.PRIVACY_CONSENT_CHANNEL, "getState", null));
    assertEquals(true, call(MainActivity.PRIVACY_CONSENT_CHANNEL, "grant", null));
    assertEquals("granted", call(MainActivity.PRIVACY_CONSENT_CHANNEL, "getState", null));
    assertEquals(true, call(MainActivity.PRIVACY_CONSENT_CHANNEL, "revoke", null));
    assertEquals("revoked", call(MainActivity.PRIVACY_CONSENT_CHANNEL, "getState", null));
  }

  @Test
  public void pendingImportsAreListedAndDeletedInsideTheirFolderOnly() throws Exception {
    // Imports live under files/external_imports; "x" sits beside that folder in files, outside it.
    File imports = new File(activity.getFilesDir(), "external_imports");
    File first = new File(imports, "a1");
    File outside = new File(activity.getFilesDir(), "x");
    assertTrue(first.mkdirs() && outside.mkdirs() && new File(first, "one.pdf").createNewFile());
    // The first row points at a file that exists; the second row points at a path that does not.
    List<PendingImport> rows = Arrays.asList(
        new PendingImport("a1", "pdf", "application/pdf", "one.pdf", new File(first, "one.pdf").getPath(),
            1L, "share", null, "pdf"),
        new PendingImport("a2", "pdf", "application/pdf", "two.pdf", "/nowhere/two.pdf", 2L, "view", null, "pdf"));
    CydeLiaStore.savePendingImports(activity, rows);

    // An import whose staged file is gone is not listed.
    List<?> listed = (List<?>) call(MainActivity.PENDING_IMPORTS_CHANNEL, "listPendingImports", null);
    // Only a1 is listed, because a2's file does not exist.
    assertEquals(1, listed.size());
    assertEquals("one.pdf", ((Map<?, ?>) listed.get(0)).get("displayName"));

    assertEquals(true, call(MainActivity.PENDING_IMPORTS_CHANNEL, "deletePendingImport",
        Collections.singletonMap("id", "a1")));
    // Deleting a1 removes its whole folder, not only the row in the store.
    assertFalse(first.exists());
    assertEquals(0, ((List<?>) call(MainActivity.PENDING_IMPORTS_CHANNEL, "listPendingImports", null)).size());
    // An id that climbs out of external_imports deletes nothing there.
    assertEquals(false, call(MainActivity.PENDING_IMPORTS_CHANNEL, "deletePendingImport",
        Collections.singletonMap("id", "../x")));
    // "../x" would resolve to files/x from inside external_imports; that folder survives and the
    // call answers false.
    assertTrue(outside.exists());
    // A blank id also answers false.
    assertEquals(false, call(MainActivity.PENDING_IMPORTS_CHANNEL, "deletePendingImport",
        Collections.singletonMap("id", " ")));
  }

  @Test
  public void anOpenedPdfIsStagedHandedToMainActivityAndListed() throws Exception {
    // Consent is granted before the file is opened, since receiving it is the path being tested.
    call(MainActivity.PRIVACY_CONSENT_CHANNEL, "grant", null);
    List<MethodCall> toDart = new ArrayList<>();
    activity.getFlutterEngine().getDartExecutor().setDartSide((channel, message, reply) -> {
      if (MainActivity.CANVAS_CHANNEL.equals(channel)) {
        toDart.add(StandardMethodCodec.INSTANCE.decodeMethodCall(message));
      }
    });
    File pdf = new File(activity.getFilesDir(), "shared.pdf");
    // The file holds only the PDF header bytes, enough to be staged and copied.
    Files.write(pdf.toPath(), "%PDF-1.4".getBytes(StandardCharsets.US_ASCII));
    Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(pdf), "application/pdf");
    CydeLiaReceiverActivity receiver = Robolectric.buildActivity(CydeLiaReceiverActivity.class, view).setup().get();
    Intent handOver = null;
    // Staging finishes later, so the loop waits up to about five seconds for the receiver to start
    // MainActivity.
    for (int i = 0; i < 500 && handOver == null; i++) {
      Thread.sleep(10);
      shadowOf(Looper.getMainLooper()).idle();
      handOver = shadowOf(receiver).getNextStartedActivity();
    }
    // The receiver finishes itself after handing the import on.
    assertTrue(receiver.isFinishing());
    String importId = handOver.getStringExtra(MainActivity.EXTRA_EXTERNAL_IMPORT_ID);
    // The hand-over intent is given to the running activity, as Android would deliver it to an
    // activity that is already open.
    activity.onNewIntent(handOver);
    assertEquals("onExternalImport", toDart.get(0).method);
    // The id Dart is told about matches the one in the hand-over extras.
    assertEquals(importId, toDart.get(0).argument("importId"));

    Map<?, ?> listed = (Map<?, ?>) ((List<?>) call(MainActivity.PENDING_IMPORTS_CHANNEL, "listPendingImports", null)).get(0);
    assertEquals(importId, listed.get("id"));
    assertEquals("shared.pdf", listed.get("displayName"));
    // The listed localPath holds a copy with the same bytes as the opened file.
    assertArrayEquals(Files.readAllBytes(pdf.toPath()), Files.readAllBytes(new File((String) listed.get("localPath")).toPath()));
  }

  @Test
  public void shareImageChecksConsentAndTheFileThenOpensTheSharesheet() throws Exception {
    File image = new File(activity.getFilesDir(), "export.png");
    assertTrue(image.createNewFile());
    Map<String, String> arguments = Collections.singletonMap("filePath", image.getPath());
    // Without consent the call is refused before the path is checked, even though the file exists.
    assertEquals("privacy_not_granted", errorCode(call(MainActivity.SHARE_CHANNEL, "shareImage", arguments)));

    call(MainActivity.PRIVACY_CONSENT_CHANNEL, "grant", null);
    // With no arguments at all, the refusal is for the path.
    assertEquals("invalid_path", errorCode(call(MainActivity.SHARE_CHANNEL, "shareImage", null)));
    assertEquals("file_not_found", errorCode(call(MainActivity.SHARE_CHANNEL, "shareImage",
        Collections.singletonMap("filePath", new File(activity.getFilesDir(), "gone.png").getPath()))));
    File text = new File(activity.getFilesDir(), "export.txt");
    assertTrue(text.createNewFile());
    // A file that exists but is not an image is refused.
    assertEquals("unsupported_image", errorCode(call(MainActivity.SHARE_CHANNEL, "shareImage",
        Collections.singletonMap("filePath", text.getPath()))));

    Object[] reply = DartSide.call(activity, MainActivity.SHARE_CHANNEL, "shareImage", arguments);
    Intent chooser = null;
    for (int i = 0; i < 500 && chooser == null; i++) {
      Thread.sleep(10);
      shadowOf(Looper.getMainLooper()).idle();
      chooser = shadowOf(activity).getNextStartedActivity();
    }
    // The chooser wraps an ACTION_SEND intent that carries the image.
    Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
    assertEquals(Intent.ACTION_SEND, send.getAction());
    assertEquals("image/png", send.getType());
    // The image goes out as a content URI under the app's FileProvider authority rather than as a
    // file path.
    assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM, Uri.class).toString()
        .startsWith("content://com.obnevio.gaganote.fileprovider/"));
    shadowOf(Looper.getMainLooper()).idle();
    // After the sharesheet starts, the job answers null.
    assertNull(reply[0]);
  }

  private void addPhotoPicker() {
    Intent picker = new Intent("android.provider.action.PICK_IMAGES").setType("image/*");
    ResolveInfo info = new ResolveInfo();
    info.activityInfo = new ActivityInfo();
    info.activityInfo.packageName = "com.android.photopicker";
    info.activityInfo.name = "PhotoPickerActivity";
    shadowOf(activity.getPackageManager()).addResolveInfoForIntent(picker, info);
  }

  @Test
  public void pickImageCopiesThePickedImage() throws Exception {
    addPhotoPicker();
    // A 1 by 1 image is enough to follow the copy.
    BufferedImage pixel = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB);
    File png = new File(activity.getFilesDir(), "photo.png");
    ImageIO.write(pixel, "png", png);

    Map<?, ?> picked = (Map<?, ?>) pickImage(png);
    assertEquals("photo.png", picked.get("displayName"));
    // The answer gives the picked name and a local copy that exists as a file.
    assertTrue(new File((String) picked.get("localPath")).isFile());
  }

  /**
   * A HEIC-named photo is re-encoded upright: EXIF 5 (transpose) mirrors it about its main
   * diagonal, 7 (transverse) about the other one.
   */
  @Test
  @GraphicsMode(GraphicsMode.Mode.NATIVE)
  public void pickImageTurnsAPhotoByItsExifOrientation() throws Exception {
    addPhotoPicker();
    // A 40 by 60 picture with a red 10 by 10 block at the top left (x 0–9) and a green one at the
    // top right (x 30–39).
    BufferedImage photo = new BufferedImage(40, 60, BufferedImage.TYPE_INT_RGB);
    for (int y = 0; y < 10; y++) {
      for (int x = 0; x < 10; x++) {
        photo.setRGB(x, y, 0xff0000);
        photo.setRGB(30 + x, y, 0x00ff00);
      }
    }
    // For EXIF 5, (x, y) goes to (y, x): the red centre (5, 5) stays at (5, 5) and the green (35,
    // 5) moves to (5, 35); for 7, (x, y) goes to (59 − y, 39 − x): red to (54, 34), green to (54,
    // 4).
    int[][] redAndGreenAt = {{5, 5, 5, 35}, {54, 34, 54, 4}};
    String[] orientations = {"5", "7"};
    for (int i = 0; i < 2; i++) {
      // The same file names are reused in each round, so the second round overwrites the first.
      File jpeg = new File(activity.getFilesDir(), "turned.jpg");
      ImageIO.write(photo, "jpg", jpeg);
      ExifInterface exif = new ExifInterface(jpeg.getAbsolutePath());
      exif.setAttribute(ExifInterface.TAG_ORIENTATION, orientations[i]);
      exif.saveAttributes();
      File heic = new File(activity.getFilesDir(), "turned.heic");
      // The file keeps its JPEG bytes and only takes a .heic name.
      assertTrue(jpeg.renameTo(heic));

      BufferedImage upright = ImageIO.read(new File((String) ((Map<?, ?>) pickImage(heic)).get("localPath")));
      // A width of 60 shows that the 40 by 60 image came back turned to 60 by 40.
      assertEquals(60, upright.getWidth());
      int[] at = redAndGreenAt[i];
      // The red channel is above 200 where red should land, and the green channel is above 200
      // where green should land.
      assertTrue(((upright.getRGB(at[0], at[1]) >> 16) & 0xff) > 200);
      assertTrue(((upright.getRGB(at[2], at[3]) >> 8) & 0xff) > 200);
    }
  }

  /**
   * Starts the picker, answers its activity result with the file's URI, and polls about five
   * seconds for the reply.
   */
  private Object pickImage(File file) throws InterruptedException {
    Object[] reply = DartSide.call(activity, MainActivity.IMAGE_PICKER_CHANNEL, "pickImage", null);
    Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
    shadowOf(activity).receiveResult(started, Activity.RESULT_OK,
        new Intent().setData(Uri.fromFile(file)));
    for (int i = 0; i < 500 && reply[0] == DartSide.NO_REPLY; i++) {
      Thread.sleep(10);
      shadowOf(Looper.getMainLooper()).idle();
    }
    return reply[0];
  }

  @Test
  public void pickImportFileCopiesThePickedFileOnceConsentIsGranted() throws Exception {
    // The extension is given with a leading dot and in upper case.
    Map<String, Object> pdfs = Collections.singletonMap("extensions", Collections.singletonList(".PDF"));
    // Without consent the picker is never started, and the job answers the consent error.
    assertEquals("PRIVACY_CONSENT_REQUIRED", errorCode(call(MainActivity.IMPORT_PICKER_CHANNEL, "pickImportFile", pdfs)));

    call(MainActivity.PRIVACY_CONSENT_CHANNEL, "grant", null);
    File pdf = new File(activity.getFilesDir(), "notes.pdf");
    Files.write(pdf.toPath(), "%PDF-1.4".getBytes(StandardCharsets.UTF_8));
    Object[] reply = DartSide.call(activity, MainActivity.IMPORT_PICKER_CHANNEL, "pickImportFile", pdfs);
    Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
    shadowOf(activity).receiveResult(started, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pdf)));
    for (int i = 0; i < 500 && reply[0] == DartSide.NO_REPLY; i++) {
      Thread.sleep(10);
      shadowOf(Looper.getMainLooper()).idle();
    }
    Map<?, ?> picked = (Map<?, ?>) reply[0];
    assertEquals("notes.pdf", picked.get("displayName"));
    File copy = new File((String) picked.get("localPath"));
    // The answer points at a copy, not at the picked file itself.
    assertFalse(copy.equals(pdf));
    assertArrayEquals(Files.readAllBytes(pdf.toPath()), Files.readAllBytes(copy.toPath()));
  }

  @Test
  public void asrStartsOnlyWithAModelThatExtractsWithAllItsFiles() throws Exception {
    assertEquals(true, call(MainActivity.ASR_CHANNEL, "isSupported", null));
    // Speech is reported supported, but no model is ready yet.
    assertEquals(false, call(MainActivity.ASR_CHANNEL, "isModelReady", null));
    Map<?, ?> started = (Map<?, ?>) call(MainActivity.ASR_CHANNEL, "startAsr", null);
    // Starting with no model answers a map with an error message instead of a channel error.
    assertEquals("model not ready", started.get("error"));

    // An entry that climbs out of the model folder is skipped, and the missing files are named.
    Map<?, ?> extracted = extractModel(zip("partial.zip", "tokens.txt", "../escaped.txt"));
    assertEquals(false, extracted.get("success"));
    // The error names both required files missing from the zip, in this order.
    assertEquals("Missing required files: model.int8.onnx, ten-vad.onnx", extracted.get("error"));
    // The entry starting with "../" was skipped, so no escaped.txt appeared in the files folder.
    assertFalse(new File(activity.getFilesDir(), "escaped.txt").exists());

    extracted = extractModel(zip("model.zip", "model.int8.onnx", "tokens.txt", "ten-vad.onnx"));
    // With all three required files present, extraction succeeds and the model reports ready.
    assertEquals(true, extracted.get("success"));
    assertEquals(true, call(MainActivity.ASR_CHANNEL, "isModelReady", null));
  }

  /**
   * Each entry's content is its own name in UTF-8; names are written as given, including one that
   * starts with "../".
   */
  private File zip(String name, String... entries) throws Exception {
    File file = new File(activity.getCacheDir(), name);
    try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
      for (String entry : entries) {
        out.putNextEntry(new ZipEntry(entry));
        out.write(entry.getBytes(StandardCharsets.UTF_8));
        out.closeEntry();
      }
    }
    return file;
  }

  /**
   * Extraction answers later, so this polls the reply for up to about five seconds while idling
   * the main looper.
   */
  private Map<?, ?> extractModel(File zip) throws InterruptedException {
    Object[] reply = DartSide.call(activity, MainActivity.ASR_CHANNEL, "extractAndValidateModel",
        Collections.singletonMap("zipPath", zip.getPath()));
    for (int i = 0; i < 500 && reply[0] == DartSide.NO_REPLY; i++) {
      Thread.sleep(10);
      shadowOf(Looper.getMainLooper()).idle();
    }
    return (Map<?, ?>) reply[0];
  }

  @Test
  public void syncTipVisibilityIsStored() {
    assertEquals(true, call(MainActivity.SYNC_TIP_CHANNEL, "setSyncTipVisible",
        Collections.singletonMap("visible", true)));
    // The read uses false as its default, so true proves the job wrote the value into the
    // gaganote_sync_tip preferences.
    assertTrue(activity.getSharedPreferences("gaganote_sync_tip", 0).getBoolean("visible", false));
  }
}
