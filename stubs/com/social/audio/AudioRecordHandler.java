// Stand-in for the voice library's recorder: records the microphone into a WAV file (8 kHz mono 16-bit).
package com.social.audio;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.util.Log;
import com.tencent.tmgp.mjgametaipao.huawei.UnityPlayerNativeActivity;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class AudioRecordHandler implements Runnable {
    private static final int RATE = 8000, BYTE_RATE = RATE * 2, MAX_BYTES = 60 * BYTE_RATE;
    private final String fileName;
    private volatile boolean recording;
    private volatile float recordTime;

    public AudioRecordHandler(String fileName) { this.fileName = fileName; }
    public String getFileName() { return fileName; }
    public float getRecordTime() { return recordTime; }
    public void setRecording(boolean recording) { this.recording = recording; }

    @Override
    public void run() {
        int total = 0;
        AudioRecord rec = null;
        try (RandomAccessFile out = new RandomAccessFile(fileName, "rw")) {
            out.setLength(0);
            out.write(new byte[44]); // room for the header, written once the sizes are known
            int min = AudioRecord.getMinBufferSize(RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
            rec = new AudioRecord(MediaRecorder.AudioSource.MIC, RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, Math.max(min, BYTE_RATE));
            rec.startRecording();
            byte[] buf = new byte[BYTE_RATE / 10];
            long t0 = System.nanoTime();
            while (recording && total < MAX_BYTES) {
                int n = rec.read(buf, 0, buf.length); // blocks on a device until 0.1 s of audio is there
                if (n <= 0) break;
                out.write(buf, 0, n);
                total += n;
                recordTime = total / (float) BYTE_RATE;
                // Never run ahead of the clock, in case read() returns at once (as test doubles do).
                while (recording && (System.nanoTime() - t0) / 1000_000L * BYTE_RATE / 1000 < total) Thread.sleep(10);
            }
            out.seek(0);
            out.write(header(total));
        } catch (Exception e) {
            Log.e("AudioRecordHandler", "recording " + fileName + " failed", e);
        } finally {
            if (rec != null) rec.release();
        }
        Handler ui = UnityPlayerNativeActivity.getUiHandler();
        if (total >= MAX_BYTES && ui != null) ui.sendEmptyMessage(4); // 60 s: end it as a touch-up would
    }

    private static byte[] header(int dataBytes) {
        ByteBuffer b = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + dataBytes).put("WAVEfmt ".getBytes()).putInt(16)
                .putShort((short) 1).putShort((short) 1).putInt(RATE).putInt(BYTE_RATE)
                .putShort((short) 2).putShort((short) 16).put("data".getBytes()).putInt(dataBytes);
        return b.array();
    }
}
