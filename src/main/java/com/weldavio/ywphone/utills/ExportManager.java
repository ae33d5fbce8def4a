/*
 * Turns lists of records holding original and translated text into plain text, PDF or Word files,
 * saves each file to the shared Downloads collection, and hands it to a share intent aimed at the
 * package named by Constant.Pay.wechatName. Each export method builds the whole file as a byte
 * array on a new background thread and passes it to saveFile. It then posts back to the main
 * looper, where shareWechat runs and OnExportListener receives true or false. The methods whose
 * names end in P take HistoryRecordBean items and add a label line chosen by getIsMine, while
 * exportAudio skips saving and shares an existing file through FileProvider on the caller's
 * thread. The only state kept across calls is the lazily created singleton.
 */
package com.weldavio.ywphone.utills;

import android.content.ClipData;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.pdf.PdfDocument;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.hjq.toast.ToastUtils;
import com.weldavio.ywphone.R;
import com.weldavio.ywphone.contants.Constant;
import com.weldavio.ywphone.greendaoBean.HistoryRecordBean;
import com.weldavio.ywphone.greendaoBean.TcRecordDetailsBean;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.apache.poi.xwpf.usermodel.XWPFParagraph;
import org.apache.poi.xwpf.usermodel.XWPFRun;

public class ExportManager {
    /**
     * Created on the first getInstance call; the class keeps no other fields, so one instance
     * serves every caller.
     */
    static ExportManager instance;
    /**
     * synchronized so that two threads calling at once cannot both see null and build separate
     * instances.
     */
    public synchronized static ExportManager getInstance() {
        if(null==instance){
            instance = new ExportManager();
        }
        return instance;
    }

    public void exportAudio(String audioPath, Context context){
        // A null or empty path, or a path with no file behind it, ends here with a toast before
        // FileProvider is asked for a URI.
        if (TextUtils.isEmpty(audioPath) || !FileUtils.fileIsExists(audioPath)) {
            ToastUtils.show(context.getString(R.string.tc_audio_error));
            return;
        }
        File audioFile = new File(audioPath);
        // The authority is the package name plus ".fileprovider", so it has to match the provider
        // declared for this app; the content URI lets the receiving app read the file without
        // access to its path.
        Uri fileUri = FileProvider.getUriForFile(context,
                context.getPackageName() + ".fileprovider",
                audioFile);
        shareWechat(context,fileUri,audioFile.getName());
    }

    /**
     * Writes one block per record: the original label and text on one line, the translated label
     * and text on the next, then a blank line. An empty list gives a zero-byte file that is still
     * saved and shared.
     */
    public void exportTxt(List<TcRecordDetailsBean> beans, Context context,OnExportListener callback){
        // All building and saving happens off the main thread. Each path through the try or the
        // catch posts exactly one result, so the callback runs once per call, on the main thread.
        new Thread(()->{
            try{
                StringBuilder txtContent = new StringBuilder();
                for(TcRecordDetailsBean bean: beans){
                    txtContent.append(context.getString(R.string.original))
                            .append(bean.getOriginalText())
                            .append("\n")
                            .append(context.getString(R.string.translate))
                            .append(bean.getTranslatedText())
                            .append("\n\n");
                }
                // UTF-8 is named explicitly so non-ASCII text is encoded the same way whatever the
                // platform default is.
                byte[] data = txtContent.toString().getBytes(StandardCharsets.UTF_8);
                // The name is the current millisecond count plus the extension, for example
                // 1234567890123.txt, so exports made at different moments get different names.
                String fileName = System.currentTimeMillis() + ".txt";

                Uri fileUri = saveFile(context, fileName, data);

                // shareWechat starts an activity, so it and the callback are posted to the main
                // looper rather than run on this worker thread.
                new Handler(Looper.getMainLooper()).post(()-> {
                    if (fileUri != null) {
                        shareWechat(context,fileUri,fileName);
                        // true means the file was saved. shareWechat handles its own launch
                        // failures with a toast, so success is reported even when no share screen
                        // opens.
                        callback.exportSuccess(true);
                    } else {
                        callback.exportSuccess(false);
                    }
                });
            }catch (Exception e){
                e.printStackTrace();
                new Handler(Looper.getMainLooper()).post(()-> callback.exportSuccess(false));
            }
        }).start();
    }

    /**
     * Same flow as exportTxt, except that each block starts with a line taken from export_mine or
     * export_other according to getIsMine, and the translation comes from getTranslateText.
     */
    public void exportTxtP(List<HistoryRecordBean> beans, Context context,OnExportListener callback){
        new Thread(()->{
            try{
                StringBuilder txtContent = new StringBuilder();
                for(HistoryRecordBean bean: beans){
                    txtContent.append(bean.getIsMine()?context.getString(R.string.export_mine):context.getString(R.string.export_other))
                            .append("\n")
                            .append(context.getString(R.string.original))
                            .append(bean.getOriginalText())
                            .append("\n")
                            .append(context.getString(R.string.translate))
                            .append(bean.getTranslateText())
                            .append("\n\n");
                }
                byte[] data = txtContent.toString().getBytes(StandardCharsets.UTF_8);
                String fileName = System.currentTimeMillis() + ".txt";

                Uri fileUri = saveFile(context, fileName, data);

                new Handler(Looper.getMainLooper()).post(()-> {
                    if (fileUri != null) {
                        shareWechat(context,fileUri,fileName);
                        callback.exportSuccess(true);
                    } else {
                        callback.exportSuccess(false);
                    }
                });
            }catch (Exception e){
                e.printStackTrace();
                new Handler(Looper.getMainLooper()).post(()-> callback.exportSuccess(false));
            }
        }).start();
    }

    /**
     * Lays records out on 595 by 842 point pages (A4). Text is wrapped to 555 points starting at x
     * = 20, which leaves a 20-point right margin.
     */
    public void exportPdf(List<TcRecordDetailsBean> beans, Context context,OnExportListener callback){
        new Thread(()->{
            // Created outside the try so that the finally block can close it whether writing
            // succeeds or throws.
            PdfDocument pdfDocument = new PdfDocument();
            try{
                Paint paint = new Paint();
                paint.setColor(Color.BLACK);
                // A text size of 16 matches the 16-point step used between drawn lines below.
                paint.setTextSize(16);
                paint.setAntiAlias(true);

                int pageNumber = 1;
                int x = 20;
                int y = 50;

                int idx = 0;
                // The outer loop opens one page per pass, and the inner loop fills it until the
                // records run out or y reaches 742, which is 100 points above the bottom edge.
                while (idx < beans.size()){
                    PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(595, 842, pageNumber).create();
                    PdfDocument.Page page = pdfDocument.startPage(pageInfo);
                    Canvas canvas = page.getCanvas();
                    // Every new page starts again at the top margin of 50.
                    y=50;

                    // Height is checked only before a record starts, so a record begun at y = 730
                    // is drawn in full on that page. Example: one original line and two translated
                    // lines move y from 50 to 50+16+8+32+15 = 121.
                    while (idx < beans.size() && y<742){
                        TcRecordDetailsBean bean = beans.get(idx);

                        List<String> originalLines = breakTextIntoLines(context.getString(R.string.original) + bean.getOriginalText(), paint, 555);
                        for (String line : originalLines) {
                            canvas.drawText(line, x, y, paint);
                            y += 16;
                        }
                        // An 8-point gap separates the original text from its translation; the 15
                        // added after the translation separates records.
                        y += 8;

                        List<String> translatedLines = breakTextIntoLines(context.getString(R.string.translate) + bean.getTranslatedText(), paint, 555);
                        for (String line : translatedLines) {
                            canvas.drawText(line, x, y, paint);
                            y += 16;
                        }

                        y+=15;
                        idx++;
                    }
                    // Each started page is finished before the next startPage, as PdfDocument
                    // requires.
                    pdfDocument.finishPage(page);
                    pageNumber++;
                }
                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                // Serialized into memory first so that saveFile gets a byte array, just as it does
                // for the other formats.
                pdfDocument.writeTo(outputStream);
                byte[] data = outputStream.toByteArray();
                String fileName = System.currentTimeMillis() + ".pdf";
                Uri fileUri = saveFile(context, fileName, data);
                new Handler(Looper.getMainLooper()).post(()-> {
                    if (fileUri != null) {
                        shareWechat(context,fileUri,fileName);
                        callback.exportSuccess(true);
                    } else {
                        callback.exportSuccess(false);
                    }
                });
            }catch (Exception e){
                e.printStackTrace();
                new Handler(Looper.getMainLooper()).post(()-> callback.exportSuccess(false));
            }finally {
                pdfDocument.close();
            }
        }).start();
    }

    /**
     * Same paging as exportPdf with an extra label block in front of each record. A record with
     * one line in each block moves y from 50 to 50+16+8+16+8+16+15 = 129.
     */
    public void exportPdfP(List<HistoryRecordBean> beans, Context context,OnExportListener callback){
        new Thread(()->{
            PdfDocument pdfDocument = new PdfDocument();
            try{
                Paint paint = new Paint();
                paint.setColor(Color.BLACK);
                paint.setTextSize(16);
                paint.setAntiAlias(true);

                int pageNumber = 1;
                int x = 20;
                int y = 50;

                int idx = 0;
                while (idx < beans.size()){
                    PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(595, 842, pageNumber).create();
                    PdfDocument.Page page = pdfDocument.startPage(pageInfo);
                    Canvas canvas = page.getCanvas();
                    y=50;

                    while (idx < beans.size() && y<742){
                        HistoryRecordBean bean = beans.get(idx);

                        List<String> identyLines = breakTextIntoLines(bean.getIsMine()?context.getString(R.string.export_mine):context.getString(R.string.export_other), paint, 555);
                        for (String line : identyLines) {
                            canvas.drawText(line, x, y, paint);
                            y += 16;
                        }
                        y += 8;

                        List<String> originalLines = breakTextIntoLines(context.getString(R.string.original) + bean.getOriginalText(), paint, 555);
                        for (String line : originalLines) {
                            canvas.drawText(line, x, y, paint);
                            y += 16;
                        }
                        y += 8;

                        List<String> translatedLines = breakTextIntoLines(context.getString(R.string.translate) + bean.getTranslateText(), paint, 555);
                        for (String line : translatedLines) {
                            canvas.drawText(line, x, y, paint);
                            y += 16;
                        }

                        y+=15;
                        idx++;
                    }
                    pdfDocument.finishPage(page);
                    pageNumber++;
                }
                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                pdfDocument.writeTo(outputStream);
                byte[] data = outputStream.toByteArray();
                String fileName = System.currentTimeMillis() + ".pdf";
                Uri fileUri = saveFile(context, fileName, data);
                new Handler(Looper.getMainLooper()).post(()-> {
                    if (fileUri != null) {
                        shareWechat(context,fileUri,fileName);
                        callback.exportSuccess(true);
                    } else {
                        callback.exportSuccess(false);
                    }
                });
            }catch (Exception e){
                e.printStackTrace();
                new Handler(Looper.getMainLooper()).post(()-> callback.exportSuccess(false));
            }finally {
                pdfDocument.close();
            }
        }).start();
    }

    /**
     * Builds a .docx with Apache POI, one paragraph per record. Each run ends in a line break, so
     * the original and the translation sit on separate lines inside the same paragraph.
     */
    public void exportDoc(List<TcRecordDetailsBean> beans, Context context,OnExportListener callback){
        new Thread(()->{
            // Declared before the try so that the finally block can close it on both paths.
            XWPFDocument document = new XWPFDocument();
            try{
                for(TcRecordDetailsBean bean: beans){
                    XWPFParagraph paragraph = document.createParagraph();
                    XWPFRun run1 = paragraph.createRun();
                    run1.setText(context.getString(R.string.original) + bean.getOriginalText());
                    run1.addBreak();
                    XWPFRun run2 = paragraph.createRun();
                    run2.setText(context.getString(R.string.translate)+bean.getTranslatedText());
                    run2.addBreak();
                }
                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                document.write(outputStream);
                byte[] data = outputStream.toByteArray();
                String fileName = System.currentTimeMillis() + ".docx";
                Uri fileUri = saveFile(context, fileName, data);
                new Handler(Looper.getMainLooper()).post(()-> {
                    if (fileUri != null) {
                        shareWechat(context,fileUri,fileName);
                        callback.exportSuccess(true);
                    } else {
                        callback.exportSuccess(false);
                    }
                });
            }catch (Exception e){
                e.printStackTrace();
                new Handler(Looper.getMainLooper()).post(()-> callback.exportSuccess(false));
            } finally {
                try {
                    document.close();
                } catch (IOException e) {
                    // The outcome was already reported above; a failed close does not change it.
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Same as exportDoc, with an additional first run that holds the label chosen by getIsMine.
     */
    public void exportDocP(List<HistoryRecordBean> beans, Context context,OnExportListener callback){
        new Thread(()->{
            XWPFDocument document = new XWPFDocument();
            try{
                for(HistoryRecordBean bean: beans){
                    XWPFParagraph paragraph = document.createParagraph();
                    String identy = bean.getIsMine()?context.getString(R.string.export_mine):context.getString(R.string.export_other);
                    XWPFRun run1 = paragraph.createRun();
                    run1.setText(identy);
                    run1.addBreak();
                    XWPFRun run2 = paragraph.createRun();
                    run2.setText(context.getString(R.string.original) + bean.getOriginalText());
                    run2.addBreak();
                    XWPFRun run3 = paragraph.createRun();
                    run3.setText(context.getString(R.string.translate)+bean.getTranslateText());
                    run3.addBreak();
                }
                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                document.write(outputStream);
                byte[] data = outputStream.toByteArray();
                String fileName = System.currentTimeMillis() + ".docx";
                Uri fileUri = saveFile(context, fileName, data);
                new Handler(Looper.getMainLooper()).post(()-> {
                    if (fileUri != null) {
                        shareWechat(context,fileUri,fileName);
                        callback.exportSuccess(true);
                    } else {
                        callback.exportSuccess(false);
                    }
                });
            }catch (Exception e){
                e.printStackTrace();
                new Handler(Looper.getMainLooper()).post(()-> callback.exportSuccess(false));
            } finally {
                try {
                    document.close();
                } catch (IOException e) {
                    // The outcome was already reported above; a failed close does not change it.
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Inserts a Downloads row and then streams the bytes into it. Returns the content URI, or null
     * when the insert or opening the stream gives null, or when any exception is thrown.
     */
    private Uri saveFile(Context context, String fileName, byte[] data) {
        try{
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
            // The MIME type comes from the extension; for example "x.pdf" gives application/pdf.
            values.put(MediaStore.MediaColumns.MIME_TYPE, getMimeType(fileName));
            // RELATIVE_PATH places the file in the Downloads directory of shared storage.
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS);
            // MediaStore dates are in seconds, hence the division: 1234567890123 ms becomes
            // 1234567890.
            values.put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis() / 1000);

            Uri fileUri = context.getContentResolver().insert(
                    MediaStore.Downloads.EXTERNAL_CONTENT_URI,
                    values
            );
            if(null==fileUri){
                return null;
            }
            OutputStream outputStream = context.getContentResolver().openOutputStream(fileUri);
            if(null==outputStream){
                return null;
            }
            try {
                outputStream.write(data);
                outputStream.flush();
            } catch (IOException e) {
                // A half-written file is not left in Downloads.
                context.getContentResolver().delete(fileUri, null, null);
                // Rethrown so that the outer catch logs it and the method returns null instead of
                // a URI to a deleted row.
                throw e;
            } finally {
                // The stream is closed whether or not the write succeeded.
                outputStream.close();
            }
            return fileUri;
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Shares one content URI in up to three steps. It first targets a fixed activity class inside
     * the package Constant.Pay.wechatName. If that launch throws, it targets any activity in that
     * package that handles ACTION_SEND, and if both fail it shows a toast.
     */
    public void shareWechat(Context context, Uri fileUri, String fileName){
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType(getMimeType(fileName));
        shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
        // The read grant lets the receiving app open a FileProvider or MediaStore URI owned by
        // this app.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Needed because context may be an application context rather than an activity.
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Grant flags apply to the intent's data and ClipData URIs, not to EXTRA_STREAM alone, so
        // the same URI is repeated here.
        shareIntent.setClipData(ClipData.newUri(context.getContentResolver(), "file", fileUri));
        try{
            shareIntent.setComponent(new ComponentName(Constant.Pay.wechatName,
                    "com.tencent.mm.ui.tools.ShareImgUI"));
            context.startActivity(shareIntent);
        }catch (Exception e){
            try {
                // Clearing the component lets the system pick any matching activity in the package
                // instead of the one fixed class.
                shareIntent.setComponent(null);
                shareIntent.setPackage(Constant.Pay.wechatName);
                context.startActivity(shareIntent);
            }catch (Exception e2){
                ToastUtils.show(context.getString(R.string.please_install_wechat));
            }
        }
    }

    /**
     * Wraps greedily by character: breakText counts how many characters from start fit within
     * maxWidth, and each slice becomes one line. For example, if 30 characters fit, a 70-character
     * text becomes lines of 30, 30 and 10. An empty text returns an empty list.
     */
    private List<String> breakTextIntoLines(String text, Paint paint, int maxWidth) {
        List<String> lines = new ArrayList<>();
        int start = 0;
        while (start < text.length()) {
            int end = start + paint.breakText(text, start, text.length(), true, maxWidth, null);
            lines.add(text.substring(start, end));
            start = end;
        }

        return lines;
    }

    private String getMimeType(String fileName){
        if(null== fileName){
            return "*/*";
        }
        String lowerCase = fileName.toLowerCase();
        if(lowerCase.endsWith(".wav")){
            return "audio/wav";
        }else if(lowerCase.endsWith(".txt")){
            return "text/plain";
        }else if(lowerCase.endsWith(".pdf")){
            return "application/pdf";
        }else if(lowerCase.endsWith(".doc")){
            return "application/msword";
        }else if (lowerCase.endsWith(".docx")){
            return "application/vnd.openxmlformats-officedocument.wordprocessingml.document";
        }else{
            return "*/*";
        }
    }

    /**
     * Receives one outcome per export, on the main thread: true when the file was saved, false
     * when building or saving it failed.
     */
    public interface OnExportListener{
        void exportSuccess(boolean isSuccess);
    }
}
