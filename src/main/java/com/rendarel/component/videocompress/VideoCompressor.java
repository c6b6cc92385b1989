/*
 * Transcodes one video file to H.264 in an MP4, scaled to the size and bit rate from a VideoInfo.
 * compress() runs everything on the calling thread. It sets up extractors, codecs and a muxer.
 * transcodeVideo() then pumps samples through a decoder, a CPU scaler (scaleFrame) and an encoder
 * into the muxer. After that, copyAudio() appends the source audio samples unchanged. The stopped
 * flag is shared with other threads through stop() and handleCompressError(). checkStopped() polls
 * it between buffers and aborts with a CancellationException, which unwinds through compress()'s
 * cleanup.
 */
package com.rendarel.component.videocompress;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import com.rendarel.component.file.ImageFileName;
import com.rendarel.model.bean.VideoInfo;
import com.rendarel.model.event.ProgressEvent;
import com.rendarel.util.FileUtils;
import com.rendarel.util.RxBus;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.CancellationException;

/**
 * Transcodes one video to the VideoInfo's target size and bitrate as H.264 in an MP4 under
 * FileUtils.getVideoDir(): MediaExtractor reads the source, a MediaCodec decoder gives YUV 4:2:0
 * frames in byte buffers, each frame is scaled on the CPU (nearest neighbour per plane) and fed
 * to a MediaCodec H.264 encoder, and MediaMuxer writes the result with the audio track copied
 * through unchanged.
 */
public class VideoCompressor {
    private static final String OUTPUT_MIME = "video/avc";
    /**
     * Each dequeue waits at most 10 ms, so the pump loop keeps cycling and checks the stop flag
     * between waits.
     */
    private static final long TIMEOUT_US = 10000;
    /**
     * Used only when the source track format carries no frame rate.
     */
    private static final int DEFAULT_FRAME_RATE = 30;
    /**
     * KEY_I_FRAME_INTERVAL is in seconds, so the encoder emits a key frame about once per second.
     */
    private static final int I_FRAME_INTERVAL = 1;

    /** Set by stop(); checked between buffers. */
    public volatile boolean stopped;
    private volatile boolean compressStarted;
    /**
     * Recorded before any work starts, so handleCompressError() can delete the output even if
     * compress() threw during setup.
     */
    private volatile String outputPath;

    /** Blocks until the video is written; returns the output path. Throws when stopped or failed. */
    public String compress(VideoInfo info) throws Exception {
        String source = info.getOriginalPath();
        File output = outputFile(source);
        outputPath = output.getPath();
        MediaExtractor videoExtractor = new MediaExtractor();
        MediaExtractor audioExtractor = new MediaExtractor();
        MediaCodec decoder = null;
        MediaCodec encoder = null;
        MediaMuxer muxer = null;
        boolean success = false;
        try {
            videoExtractor.setDataSource(source);
            int videoTrack = findTrack(videoExtractor, "video/");
            if (videoTrack < 0) {
                throw new IOException("No video track in " + source);
            }
            videoExtractor.selectTrack(videoTrack);
            MediaFormat sourceFormat = videoExtractor.getTrackFormat(videoTrack);
            // Rotation is 0 when the track has no rotation key. Otherwise it is copied to the
            // muxer as an orientation hint.
            int rotation = sourceFormat.containsKey(MediaFormat.KEY_ROTATION) ? sourceFormat.getInteger(MediaFormat.KEY_ROTATION) : 0;
            // The target size is the shown (rotated) size; frames are coded unrotated.
            int width = rotation % 180 == 0 ? info.getZipedWidth() : info.getZipedHeight();
            int height = rotation % 180 == 0 ? info.getZipedHeight() : info.getZipedWidth();
            // A non-positive target size falls back to the source's coded size.
            if (width <= 0 || height <= 0) {
                width = sourceFormat.getInteger(MediaFormat.KEY_WIDTH);
                height = sourceFormat.getInteger(MediaFormat.KEY_HEIGHT);
            }
            // Codecs need even YUV 4:2:0 dimensions, so the lowest bit is cleared. For example,
            // 641 becomes 640, and 1 becomes 0 and is then raised to 2.
            width = Math.max(2, width & ~1);
            height = Math.max(2, height & ~1);

            // The audio track is added here, but the video track is added and the muxer started
            // only when the encoder reports its output format. MediaMuxer needs every track added
            // before start().
            muxer = new MediaMuxer(output.getPath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            muxer.setOrientationHint(rotation);
            // A second extractor lets the audio track be read independently of the video track's
            // read position.
            audioExtractor.setDataSource(source);
            int audioTrack = findTrack(audioExtractor, "audio/");
            int muxerAudioTrack = -1;
            if (audioTrack >= 0) {
                audioExtractor.selectTrack(audioTrack);
                muxerAudioTrack = muxer.addTrack(audioExtractor.getTrackFormat(audioTrack));
            }

            // Asks the decoder for planar output. scaleFrame reads the colour format the decoder
            // actually reports, so semi-planar output is handled too.
            sourceFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar);
            decoder = MediaCodec.createDecoderByType(sourceFormat.getString(MediaFormat.KEY_MIME));
            decoder.configure(sourceFormat, null, null, 0);
            MediaFormat targetFormat = MediaFormat.createVideoFormat(OUTPUT_MIME, width, height);
            targetFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar);
            targetFormat.setInteger(MediaFormat.KEY_BIT_RATE, (int) info.getZipedBitRate());
            targetFormat.setInteger(MediaFormat.KEY_FRAME_RATE, sourceFormat.containsKey(MediaFormat.KEY_FRAME_RATE)
                    ? sourceFormat.getInteger(MediaFormat.KEY_FRAME_RATE) : DEFAULT_FRAME_RATE);
            targetFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, I_FRAME_INTERVAL);
            encoder = MediaCodec.createEncoderByType(OUTPUT_MIME);
            encoder.configure(targetFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            decoder.start();
            encoder.start();
            // Set only after both codecs started; it stays true after compress() returns or fails.
            compressStarted = true;

            // All video is written first, then all audio; the muxer receives both tracks' samples
            // in that order.
            transcodeVideo(videoExtractor, decoder, encoder, muxer, sourceFormat, width, height);
            if (muxerAudioTrack >= 0) {
                copyAudio(audioExtractor, muxer, muxerAudioTrack, audioExtractor.getTrackFormat(audioTrack));
            }
            // stop() finalises the MP4, and success becomes true only after it returns. Any
            // exception before it, including a cancellation, leaves success false.
            muxer.stop();
            success = true;
        } finally {
            videoExtractor.release();
            audioExtractor.release();
            if (decoder != null) {
                releaseQuietly(decoder);
            }
            if (encoder != null) {
                releaseQuietly(encoder);
            }
            if (muxer != null) {
                try {
                    muxer.release();
                } catch (RuntimeException ignored) {
                    // Releasing a muxer that never started throws; the output is deleted below.
                }
            }
            // On any failure the partial file is removed, and the exception continues out of
            // compress().
            if (!success) {
                output.delete();
            }
        }
        // Reached only on success, since every exception skips past the finally block.
        info.setZipedFilePath(output.getPath());
        return output.getPath();
    }

    /** Asks a running compress() to give up at its next buffer. */
    public void stop() {
        // Only sets the flag; the work ends when the compressing thread next calls checkStopped().
        stopped = true;
    }

    /** True once the codecs of this compressor have started. */
    public boolean isCompressStarted() {
        return compressStarted;
    }

    /**
     * After a failed compress(): marks this compressor stopped, removes any partial output and
     * posts the finished ProgressEvent so the progress dialog closes.
     */
    public void handleCompressError() {
        // Setting stopped also makes a still-running compress() abort at its next buffer.
        stopped = true;
        if (outputPath != null) {
            new File(outputPath).delete();
        }
        RxBus.getDefault().post(ProgressEvent.build());
    }

    private static File outputFile(String source) {
        String base = new ImageFileName(source).prefix;
        File output = new File(FileUtils.getVideoDir(), base + ".mp4");
        // Never overwrite the video being read.
        if (output.getAbsolutePath().equals(new File(source).getAbsolutePath())) {
            // When the computed output path is the source itself, a "_1" suffix keeps them apart.
            output = new File(FileUtils.getVideoDir(), base + "_1.mp4");
        }
        return output;
    }

    /**
     * Returns the index of the first track whose MIME starts with the prefix, or -1 when none
     * does.
     */
    private static int findTrack(MediaExtractor extractor, String mimePrefix) {
        for (int i = 0; i < extractor.getTrackCount(); i++) {
            String mime = extractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME);
            if (mime != null && mime.startsWith(mimePrefix)) {
                return i;
            }
        }
        return -1;
    }

    private void checkStopped() {
        if (stopped) {
            // The exception is unchecked, so it passes through transcodeVideo() and copyAudio() to
            // compress(), whose finally block releases everything.
            throw new CancellationException("Video compression stopped");
        }
    }

    /**
     * Uses the buffer-array codec APIs, so the arrays must be refetched whenever
     * INFO_OUTPUT_BUFFERS_CHANGED is returned.
     */
    @SuppressWarnings("deprecation")
    private void transcodeVideo(MediaExtractor extractor, MediaCodec decoder, MediaCodec encoder, MediaMuxer muxer,
                                MediaFormat sourceFormat, int width, int height) {
        ByteBuffer[] decoderInputs = decoder.getInputBuffers();
        ByteBuffer[] decoderOutputs = decoder.getOutputBuffers();
        ByteBuffer[] encoderInputs = encoder.getInputBuffers();
        ByteBuffer[] encoderOutputs = encoder.getOutputBuffers();
        // Frames are scaled using this format. It starts as the source track format and is
        // replaced when the decoder reports its real output format.
        MediaFormat decodedFormat = sourceFormat;
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        int muxerTrack = -1;
        boolean inputDone = false;
        boolean decodeDone = false;
        boolean encodeDone = false;
        // A scaled frame waiting for a free encoder input buffer.
        byte[] pendingFrame = null;
        long pendingTimeUs = 0;
        boolean pendingEnd = false;

        // Each pass advances three stages by at most one buffer each: feed the decoder, take one
        // decoded frame, and hand the pending frame to the encoder. It then drains one encoder
        // output, until the encoder signals end of stream.
        while (!encodeDone) {
            checkStopped();
            if (!inputDone) {
                int index = decoder.dequeueInputBuffer(TIMEOUT_US);
                if (index >= 0) {
                    ByteBuffer buffer = decoderInputs[index];
                    buffer.clear();
                    int size = extractor.readSampleData(buffer, 0);
                    // A negative size means the extractor has no samples left, so an empty
                    // end-of-stream buffer is queued.
                    if (size < 0) {
                        decoder.queueInputBuffer(index, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                        inputDone = true;
                    } else {
                        decoder.queueInputBuffer(index, 0, size, extractor.getSampleTime(), 0);
                        extractor.advance();
                    }
                }
            }

            // Decoder output is taken only while no scaled frame is waiting. This holds the
            // decoder back until the encoder has accepted the previous frame.
            if (!decodeDone && pendingFrame == null) {
                int index = decoder.dequeueOutputBuffer(info, TIMEOUT_US);
                if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    decodedFormat = decoder.getOutputFormat();
                } else if (index == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                    decoderOutputs = decoder.getOutputBuffers();
                } else if (index >= 0) {
                    ByteBuffer buffer = decoderOutputs[index];
                    buffer.position(info.offset);
                    buffer.limit(info.offset + info.size);
                    pendingEnd = (info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0;
                    pendingTimeUs = info.presentationTimeUs;
                    // An empty end-of-stream buffer becomes an empty frame, so the end flag still
                    // reaches the encoder.
                    pendingFrame = info.size > 0 ? scaleFrame(buffer, decodedFormat, width, height) : new byte[0];
                    decoder.releaseOutputBuffer(index, false);
                    decodeDone = pendingEnd;
                }
            }

            if (pendingFrame != null) {
                int index = encoder.dequeueInputBuffer(TIMEOUT_US);
                if (index >= 0) {
                    ByteBuffer buffer = encoderInputs[index];
                    buffer.clear();
                    // The copy is capped at the input buffer's capacity.
                    int size = Math.min(buffer.remaining(), pendingFrame.length);
                    buffer.put(pendingFrame, 0, size);
                    encoder.queueInputBuffer(index, 0, size, pendingTimeUs,
                            pendingEnd ? MediaCodec.BUFFER_FLAG_END_OF_STREAM : 0);
                    pendingFrame = null;
                }
            }

            int index = encoder.dequeueOutputBuffer(info, TIMEOUT_US);
            if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                // The encoder reports its format before its first data buffer, so the track exists
                // when writeSampleData runs.
                muxerTrack = muxer.addTrack(encoder.getOutputFormat());
                muxer.start();
            } else if (index == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                encoderOutputs = encoder.getOutputBuffers();
            } else if (index >= 0) {
                ByteBuffer buffer = encoderOutputs[index];
                // Codec-config buffers are not written as samples; the format passed to addTrack
                // carries that data.
                boolean config = (info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0;
                if (info.size > 0 && !config) {
                    buffer.position(info.offset);
                    buffer.limit(info.offset + info.size);
                    muxer.writeSampleData(muxerTrack, buffer, info);
                }
                encoder.releaseOutputBuffer(index, false);
                encodeDone = (info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0;
            }
        }
    }

    private void copyAudio(MediaExtractor extractor, MediaMuxer muxer, int muxerTrack, MediaFormat format) {
        // Falls back to 256 KiB when the track does not state its maximum sample size.
        int capacity = format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)
                ? format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE) : 256 * 1024;
        ByteBuffer buffer = ByteBuffer.allocate(capacity);
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        while (true) {
            checkStopped();
            buffer.clear();
            int size = extractor.readSampleData(buffer, 0);
            if (size < 0) {
                return;
            }
            // The extractor's sync flag is translated to the muxer's key-frame flag.
            int flags = (extractor.getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC) != 0
                    ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0;
            info.set(0, size, extractor.getSampleTime(), flags);
            muxer.writeSampleData(muxerTrack, buffer, info);
            extractor.advance();
        }
    }

    /**
     * Scales one decoded YUV 4:2:0 frame (planar, or semi-planar as many decoders give) to a
     * planar frame of width x height, picking the nearest source sample in each plane.
     */
    private static byte[] scaleFrame(ByteBuffer buffer, MediaFormat format, int width, int height) {
        // Derives stride and slice height from the decoder format, defaulting to the frame size
        // and never smaller than it.
        int frameWidth = format.getInteger(MediaFormat.KEY_WIDTH);
        int frameHeight = format.getInteger(MediaFormat.KEY_HEIGHT);
        int stride = format.containsKey(MediaFormat.KEY_STRIDE) ? format.getInteger(MediaFormat.KEY_STRIDE) : frameWidth;
        int sliceHeight = format.containsKey(MediaFormat.KEY_SLICE_HEIGHT) ? format.getInteger(MediaFormat.KEY_SLICE_HEIGHT) : frameHeight;
        stride = Math.max(stride, frameWidth);
        sliceHeight = Math.max(sliceHeight, frameHeight);
        int left = 0;
        int top = 0;
        int sourceWidth = frameWidth;
        int sourceHeight = frameHeight;
        // Crop values are inclusive, so crop-right 1919 with crop-left 0 gives a width of 1920.
        if (format.containsKey("crop-right") && format.containsKey("crop-bottom")) {
            left = format.containsKey("crop-left") ? format.getInteger("crop-left") : 0;
            top = format.containsKey("crop-top") ? format.getInteger("crop-top") : 0;
            sourceWidth = format.getInteger("crop-right") - left + 1;
            sourceHeight = format.getInteger("crop-bottom") - top + 1;
        }
        boolean semiPlanar = format.containsKey(MediaFormat.KEY_COLOR_FORMAT)
                && format.getInteger(MediaFormat.KEY_COLOR_FORMAT) == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar;

        // A buffer shorter than a whole frame leaves the rest of the frame zero instead of failing.
        byte[] source = new byte[stride * sliceHeight * 3 / 2];
        buffer.get(source, 0, Math.min(buffer.remaining(), source.length));

        byte[] target = new byte[width * height * 3 / 2];
        for (int y = 0; y < height; y++) {
            // Nearest-neighbour mapping: for a source width of 1920 and a target width of 640, x =
            // 1 reads source column 1 × 1920 / 640 = 3.
            int row = (top + y * sourceHeight / height) * stride + left;
            for (int x = 0; x < width; x++) {
                target[y * width + x] = source[row + x * sourceWidth / width];
            }
        }
        int chromaWidth = width / 2;
        int chromaHeight = height / 2;
        // The target is planar I420: Y, then U, then V. For 640 × 360, U starts at 230400 and V at
        // 230400 + 320 × 180 = 288000.
        int uTarget = width * height;
        int vTarget = uTarget + chromaWidth * chromaHeight;
        int chromaStart = stride * sliceHeight;
        // Semi-planar chroma rows hold interleaved U and V bytes and span the full stride. Planar
        // U and V rows each span half the stride.
        int chromaStride = semiPlanar ? stride : stride / 2;
        // In planar layout, the V plane follows a U plane of (stride / 2) × (sliceHeight / 2)
        // bytes.
        int vSource = chromaStart + (stride / 2) * (sliceHeight / 2);
        for (int y = 0; y < chromaHeight; y++) {
            int sourceRow = (top / 2 + y * (sourceHeight / 2) / chromaHeight) * chromaStride;
            for (int x = 0; x < chromaWidth; x++) {
                int sourceX = left / 2 + x * (sourceWidth / 2) / chromaWidth;
                int t = y * chromaWidth + x;
                if (semiPlanar) {
                    // Each interleaved pair is U then V, so the U byte sits at twice the chroma
                    // column.
                    target[uTarget + t] = source[chromaStart + sourceRow + sourceX * 2];
                    target[vTarget + t] = source[chromaStart + sourceRow + sourceX * 2 + 1];
                } else {
                    target[uTarget + t] = source[chromaStart + sourceRow + sourceX];
                    target[vTarget + t] = source[vSource + sourceRow + sourceX];
                }
            }
        }
        return target;
    }

    /**
     * stop() may throw for a codec that never started; release() still runs.
     */
    private static void releaseQuietly(MediaCodec codec) {
        try {
            codec.stop();
        } catch (RuntimeException ignored) {
            // Stopping a codec that failed to start throws; it is released anyway.
        }
        codec.release();
    }
}
