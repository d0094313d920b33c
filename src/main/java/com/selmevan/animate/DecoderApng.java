/*
 * Decodes an animated PNG read from an InputStream into full-canvas ARGB frames and hands each one
 * to the balancer. read checks the signature, then walks chunks through an 8192-byte buffer. Image
 * data from IDAT and fdAT goes to one shared Inflater, and other chunks up to 1280 bytes go to
 * processChunk, which keeps header, palette, transparency, animation and frame-control values in
 * fields. When a frame's zlib stream ends, composeFrame unfilters and unpacks the pixels
 * (decodeRows, or decodeInterlaced for Adam7), composites them onto the kept canvas and dispatches
 * the result. read ends the inflater and drops its buffers before returning, so an instance serves
 * a single read call.
 */
package com.selmevan.animate;

import java.io.InputStream;
import java.util.zip.Inflater;

/**
 * Decodes an animated PNG stream chunk by chunk and hands every composed frame to the balancer.
 */
public final class DecoderApng extends Decoder {

    // PNG chunk types as big-endian four-character codes
    private static final int IHDR = 0x49484452;
    private static final int PLTE = 0x504C5445;
    private static final int tRNS = 0x74524E53;
    private static final int acTL = 0x6163544C;
    private static final int fcTL = 0x6663544C;
    private static final int IDAT = 0x49444154;
    private static final int fdAT = 0x66644154;
    private static final int IEND = 0x49454E44;

    /**
     * Values of the color-type byte at IHDR offset 9; decodeRows and applyTransparency switch on
     * them, and getChannelCount matches the same values as literals.
     */
    private static final int PNG_COLOR_TYPE_GRAY = 0;
    private static final int PNG_COLOR_TYPE_RGB = 2;
    private static final int PNG_COLOR_TYPE_PALETTE = 3;
    private static final int PNG_COLOR_TYPE_GRAY_ALPHA = 4;
    private static final int PNG_COLOR_TYPE_RGB_ALPHA = 6;

    /**
     * Compared byte by byte with the first eight bytes of the stream before any chunk is parsed.
     */
    private static final byte[] pngSignature = { -119, 80, 78, 71, 13, 10, 26, 10 };
    /**
     * Lookup tables that turn a packed 1, 2 or 4-bit gray sample straight into an ARGB pixel; each
     * Transparent variant has a zero alpha byte and is used for the sample that equals the tRNS
     * gray value.
     */
    private static final int[] grayScale1Bit = { 0xFF000000, 0xFFFFFFFF };
    private static final int[] grayScale1BitTransparent = { 0x00000000, 0x00FFFFFF };
    private static final int[] grayScale2Bit = { 0xFF000000, 0xFF555555, 0xFFAAAAAA, 0xFFFFFFFF };
    private static final int[] grayScale2BitTransparent = { 0x00000000, 0x00555555, 0x00AAAAAA, 0x00FFFFFF };
    private static final int[] grayScale4Bit = { 0xFF000000, 0xFF111111, 0xFF222222, 0xFF333333, 0xFF444444, 0xFF555555, 0xFF666666, 0xFF777777, 0xFF888888, 0xFF999999, 0xFFAAAAAA, 0xFFBBBBBB, 0xFFCCCCCC, 0xFFDDDDDD, 0xFFEEEEEE, 0xFFFFFFFF };
    private static final int[] grayScale4BitTransparent = { 0x00000000, 0x00111111, 0x00222222, 0x00333333, 0x00444444, 0x00555555, 0x00666666, 0x00777777, 0x00888888, 0x00999999, 0x00AAAAAA, 0x00BBBBBB, 0x00CCCCCC, 0x00DDDDDD, 0x00EEEEEE, 0x00FFFFFF };

    /**
     * Per-pass start and step of the seven Adam7 passes, indexed by pass; for example pass index 1
     * starts at row 0, column 4 and steps 8 both ways, so an 8x8 image holds exactly one pixel of
     * that pass.
     */
    private static final int[] adam7StartRow = { 0, 0, 4, 0, 2, 0, 1 };
    private static final int[] adam7StartCol = { 0, 4, 0, 2, 0, 1, 0 };
    private static final int[] adam7RowStep = { 8, 8, 8, 4, 4, 2, 2 };
    private static final int[] adam7ColStep = { 8, 8, 4, 4, 2, 2, 1 };

    /**
     * A single inflater carries one zlib stream across all IDAT or fdAT chunks of a frame, and it
     * is reset only after that stream finishes, so a frame split over many chunks inflates as one
     * stream.
     */
    private final Inflater inflater = new Inflater();

    /**
     * Holds the inflated bytes of the current frame from index 0 up to outputLength; inflateData
     * and composeFrame grow it and nothing here shrinks it.
     */
    private byte[] inflateBuffer = new byte[10240];

    private static final byte PNG_INTERLACE_ADAM7 = 1;

    /**
     * Taken from IHDR byte 12; the value 1 switches getDataLength and composeFrame to the Adam7
     * layout.
     */
    private byte interlaceMethod;

    /**
     * frameCount and loopCount come from acTL, and the rest come from fcTL. IHDR also sets
     * frameWidth and frameHeight to the canvas size, so an IDAT frame without any fcTL covers the
     * whole canvas at offset 0.
     */
    private int frameCount, loopCount, sequenceNumber, frameWidth, frameHeight, frameX, frameY, frameDelay;
    private byte disposeOp, blendOp;
    /**
     * Region and ops of the last composed frame, kept so the next composeFrame can apply that
     * frame's disposal before drawing.
     */
    private int prevWidth, prevHeight, prevX, prevY;
    private byte prevDisposeOp, prevBlendOp;
    /**
     * decodedFrames counts frames passed to the balancer and is also the frame number it receives;
     * outputLength counts the valid bytes in inflateBuffer.
     */
    private int decodedFrames, outputLength;
    /**
     * frameControlSeen turns true at the first fcTL and decides, with frameCount, whether IDAT
     * data is shown as a frame; endChunkSeen stops read from reporting the finish a second time
     * after IEND did.
     */
    private boolean frameControlSeen, endChunkSeen;
    /**
     * canvas is the canvasWidth by canvasHeight image the next frame is composited onto, and it
     * stays null until the first frame; palette holds 256 ARGB entries built from PLTE.
     */
    private int[] canvas, palette;
    /**
     * Raw big-endian tRNS values: two bytes for one 16-bit gray sample, six bytes for three 16-bit
     * RGB samples.
     */
    private byte[] transparentGray, transparentRgb;

    private int canvasWidth, canvasHeight;

    /**
     * Copied from IHDR bytes 8 to 11; bitDepth and colorType drive all unpacking, the other two
     * are only stored.
     */
    private byte bitDepth, colorType, compressionMethod, filterMethod;

    public DecoderApng(AnimateBalancer balancer) {
        super(balancer);
    }

    @Override
    public final int read(InputStream inStream) throws Exception {
        // The first read asks for 32 bytes only, so that the buffer starts exactly at the
        // signature.
        byte[] inBuffer = new byte[8192];
        int bytesRead = inStream.read(inBuffer, 0, 32);

        // A single read may return fewer bytes than asked; with fewer than the eight signature
        // bytes the stream counts as corrupt.
        if (bytesRead < 8) {
            inflater.end();
            status = 1; // corrupted data
            return status;
        }

        // Verify PNG signature
        int i = 0;
        while (i < 8) {
            if (inBuffer[i] != pngSignature[i]) {
                inflater.end();
                status = 1;
                return status;
            }
            ++i;
        }

        // Keep the last four signature bytes: they stand in for the CRC that precedes every chunk header
        i -= 4;
        int pending = bytesRead - i;
        System.arraycopy(inBuffer, i, inBuffer, 0, pending);

        // Payload store for non-image chunks. A chunk longer than 1280 bytes is not copied and
        // processChunk is not called for it, while image chunks bypass this array and go straight
        // to the inflater.
        final byte[] chunkData = new byte[1280];
        decodedFrames = 0;
        // chunkRemain counts bytes of the current chunk's data still due in later buffers;
        // chunkDataLen counts how many of them were copied into chunkData; chunkLen and chunkType
        // describe the chunk that is open.
        int chunkRemain = 0,
                chunkDataLen = 0,
                chunkLen = 0,
                chunkType = 0;

        // Each pass refills the buffer behind the pending bytes carried from the last pass; the
        // loop ends at end of stream or once isStatusOkay stops holding.
        outer:
        while (this.isStatusOkay()) {
            int count = inStream.read(inBuffer, pending, 8192 - pending);
            if (count == -1) break; // EOF
            // bufferEnd counts the valid bytes in inBuffer, carried ones included.
            final int bufferEnd = count + pending;
            int readPos = 0;

            while (this.isStatusOkay() && readPos < bufferEnd) {
                // A continued chunk always starts at offset 0, because a chunk is only left open
                // once the whole buffer has been used, and pending is then set to 0 before the
                // next read.
                if (chunkRemain > 0) {
                    // The chunk's trailing CRC is not counted in chunkRemain, so when chunkRemain
                    // equals bufferEnd the data ends exactly here, and the branch below handles it
                    // with the CRC read from the next buffer.
                    if (chunkRemain > bufferEnd) {
                        // The chunk goes on past this buffer
                        if (chunkType == IDAT) {
                            inflateData(inBuffer, 0, bufferEnd);
                        } else if (chunkType == fdAT) {
                            inflateData(inBuffer, 0, bufferEnd);
                        } else if (chunkDataLen + bufferEnd <= chunkData.length) {
                            System.arraycopy(inBuffer, 0, chunkData, chunkDataLen, bufferEnd);
                            chunkDataLen += bufferEnd;
                        }
                        // The whole buffer belonged to this chunk, so the inner loop stops and the
                        // next read starts at offset 0.
                        chunkRemain -= bufferEnd;
                        break;
                    }

                    // The rest of the chunk is in this buffer
                    if (chunkType == IDAT) {
                        if (inflateData(inBuffer, 0, chunkRemain)) {
                            // IDAT is shown as a frame for a plain PNG (no acTL count) or when an
                            // fcTL came before it; otherwise it is inflated and then discarded
                            // without a frame.
                            if (frameCount == 0 || frameControlSeen) composeFrame();
                            inflater.reset();
                            outputLength = 0;
                        }
                    } else if (chunkType == fdAT) {
                        if (inflateData(inBuffer, 0, chunkRemain)) {
                            composeFrame();
                            inflater.reset();
                            outputLength = 0;
                        }
                    } else if (chunkDataLen + chunkRemain <= chunkData.length) {
                        System.arraycopy(inBuffer, 0, chunkData, chunkDataLen, chunkRemain);
                        // chunkData now holds the whole payload, so the chunk is handled only
                        // once, at its end.
                        processChunk(chunkData, chunkType, chunkLen);
                        chunkDataLen += chunkRemain;
                    }
                    // Data of this chunk ends at chunkRemain; the next step starts there with the
                    // chunk's CRC.
                    readPos = chunkRemain;
                    chunkRemain = 0;
                }

                // A chunk step reads 12 bytes (CRC, length, type), and the threshold of 16 also
                // leaves room for an fdAT sequence number. Example: 10 bytes left are moved to
                // offsets 0 to 9, and the next read fills from offset 10.
                pending = bufferEnd - readPos;
                if (pending < 16) {
                    // Too few bytes for a chunk header: move them to the front and read more
                    System.arraycopy(inBuffer, readPos, inBuffer, 0, pending);
                    continue outer;
                }

                // For the very first chunk, these four bytes are the signature bytes kept in front
                // of IHDR.
                readPos += 4; // skip the CRC of the previous chunk
                chunkLen = readInt(inBuffer, readPos);
                int dataPos = readPos + 4; // type location
                // readInt is signed, so a length with the top bit set comes out negative and fails
                // the stream.
                if (chunkLen < 0) {
                    inflater.end();
                    status = 1;
                    return status;
                }
                chunkType = readInt(inBuffer, dataPos);
                dataPos += 4; // data location

                // available may be negative when the 16-byte threshold was met but the header sits
                // near the buffer end; only the first branch below can take that case.
                final int available = bufferEnd - dataPos;
                // Only the start of the chunk's data is here: it is consumed now, chunkRemain
                // keeps the rest, and readPos moves to bufferEnd so the inner loop exits.
                if (available < chunkLen) {
                    // Only the start of the chunk is in this buffer
                    if (chunkType == IDAT) {
                        inflateData(inBuffer, dataPos, available);
                        chunkDataLen = 0;
                    } else if (chunkType == fdAT) {
                        // fdAT data starts with a four-byte sequence number
                        inflateData(inBuffer, dataPos + 4, available - 4);
                        chunkDataLen = 0;
                    } else {
                        chunkDataLen = available;
                        if (chunkDataLen <= chunkData.length) {
                            System.arraycopy(inBuffer, dataPos, chunkData, 0, available);
                        } else {
                            chunkDataLen = 0;
                        }
                    }
                    chunkRemain = chunkLen - available;
                    readPos = dataPos + available;
                    continue;
                }

                // The chunk's data is wholly in this buffer, so it is consumed and handled at
                // once.
                if (chunkType == IDAT) {
                    if (inflateData(inBuffer, dataPos, chunkLen)) {
                        if (frameCount == 0 || frameControlSeen) composeFrame();
                        inflater.reset();
                        outputLength = 0;
                    }
                    chunkDataLen = 0;
                } else if (chunkType == fdAT) {
                    // For fdAT the payload starts after the four-byte sequence number, so chunkLen
                    // minus four bytes are inflated; its frame is always composed, since fdAT only
                    // follows fcTL.
                    if (inflateData(inBuffer, dataPos + 4, chunkLen - 4)) {
                        composeFrame();
                        inflater.reset();
                        outputLength = 0;
                    }
                    chunkDataLen = 0;
                } else {
                    chunkDataLen = chunkLen;
                    if (chunkDataLen <= chunkData.length) {
                        System.arraycopy(inBuffer, dataPos, chunkData, 0, chunkLen);
                        processChunk(chunkData, chunkType, chunkLen);
                    } else {
                        chunkDataLen = 0;
                    }
                }
                // Leaves readPos on this chunk's CRC, which the next step skips.
                readPos = dataPos + chunkLen;
            }

            // The inner loop consumed every byte or stopped on a bad status, so nothing carries
            // over to the next read.
            pending = 0;
        }

        // IEND reports the frame count itself; this call covers streams that end or fail before
        // IEND.
        if (balancer != null && !endChunkSeen) balancer.onDecodeFinished(decodedFrames);
        // Releases the buffers and the native inflater; inflater.end makes later inflation on this
        // instance impossible.
        canvas = null;
        inflateBuffer = null;
        inflater.end();
        palette = null;
        transparentGray = null;
        transparentRgb = null;
        // A stream that yields no frame fails even if no step set a bad status.
        if (decodedFrames <= 0) {
            status = 1;
            return 1;
        }
        return status;
    }

    /**
     * Feeds len bytes to the inflater and appends its output to inflateBuffer at outputLength. It
     * returns true only when the zlib stream has ended, which is how callers know that a frame's
     * last chunk has been seen. Any exception, such as a DataFormatException on bad data, sets
     * status 1 and returns false.
     */
    private final boolean inflateData(byte[] chunkData, int off, int len) {
        try {
            this.inflater.setInput(chunkData, off, len);

            while (!this.inflater.finished()) {
                // The buffer grows whenever under 1024 bytes are free: it doubles below 1 MiB and
                // then grows in 1 MiB steps, for example 524288 to 1048576, then 2097152, then
                // 3145728.
                if (this.inflateBuffer.length - this.outputLength < 1024) {
                    byte[] largerBuffer = new byte[
                            this.inflateBuffer.length < 1048576
                            ? (this.inflateBuffer.length << 1) : (this.inflateBuffer.length + 1048576)];
                    System.arraycopy(this.inflateBuffer, 0, largerBuffer, 0, outputLength);
                    this.inflateBuffer = largerBuffer;
                }
                // A zero count with needsInput means this chunk's bytes are used up; the stream
                // goes on with the next chunk's setInput and keeps its state.
                int count = this.inflater.inflate(this.inflateBuffer, this.outputLength, this.inflateBuffer.length - this.outputLength);
                if (count > 0) this.outputLength += count;
                else if (this.inflater.needsInput() || this.inflater.needsDictionary()) break;
            }

            return this.inflater.finished();
        } catch (Throwable t) {
            this.status = 1;
            return false;
        }
    }

    /**
     * Handles one complete non-image chunk, using dataLen as its payload length. Unknown types are
     * ignored, and a value outside the checked range sets status 1 and returns, leaving the
     * remaining fields of that chunk unread.
     */
    private final void processChunk(byte[] chunkData, int type, int dataLen) {
        switch (type) {
            case IHDR:
                // Canvas size and initial frame size are the same, so a frame composed with no
                // fcTL covers the whole canvas.
                canvasWidth = frameWidth = readInt(chunkData, 0);
                if (frameWidth <= 0) {
                    status = 1;
                    return;
                }

                canvasHeight = frameHeight = readInt(chunkData, 4);
                if (frameHeight <= 0) {
                    status = 1;
                    return;
                }

                // Depth and color type are each checked alone; for a pair that decodeRows does not
                // list, no pixels are written and the frame stays zero.
                bitDepth = chunkData[8];
                if (bitDepth != 1 && bitDepth != 2 && bitDepth != 4 && bitDepth != 8 && bitDepth != 16) {
                    status = 1;
                    return;
                }

                colorType = chunkData[9];
                if (colorType != 0 && colorType != 2 && colorType != 3 && colorType != 4 && colorType != 6) {
                    status = 1;
                    return;
                }

                // Both products are checked in long arithmetic: the pixel count sizes the int
                // frame arrays, and width times depth times channels is the bits per row in
                // getRowBytes. Example: 70000 by 70000 gives 4.9e9 pixels and is rejected.
                if ((long) frameWidth * frameHeight > Integer.MAX_VALUE
                        || (long) frameWidth * bitDepth * getChannelCount() > Integer.MAX_VALUE) {
                    status = 1;
                    return;
                }

                compressionMethod = chunkData[10];
                filterMethod = chunkData[11];

                interlaceMethod = chunkData[12];
                if (interlaceMethod != 0 && interlaceMethod != 1) {
                    status = 1;
                    return;
                }
                break;

            case PLTE:
                // Each PLTE gets a fresh 256-entry palette, and entries beyond the chunk stay 0; a
                // tRNS must come after PLTE to reach it, since applyTransparency skips a null
                // palette.
                readPalette(chunkData, dataLen, palette = new int[256]);
                break;

            case tRNS:
                applyTransparency(chunkData, dataLen, palette);
                break;

            case acTL:
                // A frameCount of 0 is treated like no acTL: every IDAT is then shown as a frame.
                frameCount = readInt(chunkData, 0);
                loopCount = readInt(chunkData, 4);
                break;

            case fcTL:
                // fcTL layout: sequence number at offset 0, width 4, height 8, x 12, y 16, delay
                // numerator 20 and denominator 22, dispose byte 24, blend byte 25.
                frameControlSeen = true;
                sequenceNumber = readInt(chunkData, 0);
                frameWidth = readInt(chunkData, 4);
                if (frameWidth <= 0) {
                    status = 1;
                    return;
                }

                frameHeight = readInt(chunkData, 8);
                if (frameHeight <= 0) {
                    status = 1;
                    return;
                }

                frameX = readInt(chunkData, 12);
                // Keeps the frame inside the canvas, which all compositing index math depends on.
                // Example: canvas width 100 and frame width 40 allow x from 0 to 60; a frame wider
                // than the canvas fails for every x.
                if (frameX < 0 || frameX > canvasWidth - frameWidth) {
                    status = 1;
                    return;
                }

                frameY = readInt(chunkData, 16);
                if (frameY < 0 || frameY > canvasHeight - frameHeight) {
                    status = 1;
                    return;
                }

                // The delay fraction is turned into milliseconds for the balancer.
                frameDelay = computeDelay(
                        readShort(chunkData, 20),
                        readShort(chunkData, 22)
                );

                // Dispose op 0 leaves the frame in place, 1 clears its region before the next
                // frame, and 2 restores the canvas from before this frame.
                disposeOp = chunkData[24];
                if (disposeOp != 0 && disposeOp != 1 && disposeOp != 2) {
                    status = 1;
                    return;
                }

                // Blend op 0 replaces the region's pixels including alpha, and 1 alpha-composites
                // the frame over them.
                blendOp = chunkData[25];
                if (blendOp != 0 && blendOp != 1) {
                    status = 1;
                    return;
                }
                break;

            case IEND:
                endChunkSeen = true;
                if (balancer != null) balancer.onDecodeFinished(decodedFrames);
                break;
        }
    }

    /**
     * Turns a delay of delayNum/delayDen seconds into whole milliseconds, with a zero denominator
     * read as 100. Example: 1/10 gives 100 ms, and 5/0 gives 5 * 1000 / 100 = 50 ms. Inputs from
     * readShort are at most 65535, so the product fits an int.
     */
    private static int computeDelay(int delayNum, int delayDen) {
        if (delayNum <= 0) delayNum = 0;
        if (delayDen <= 0) delayDen = 100;
        return delayNum * 1000 / delayDen;
    }

    private static void readPalette(byte[] chunkData, int dataLen, int[] palette) {
        if (chunkData == null || dataLen < 0) return;

        // Trailing bytes that do not make a whole entry are ignored, and entries stop at 256.
        // Since chunks over 1280 bytes never reach here, at most 768 bytes are read.
        int limit = dataLen / 3;
        if (limit >= 256) {
            limit = 256;
        }

        for (int i = 0, j = 0; i < limit; i++) {
            // Palette entries start fully opaque; tRNS may lower their alpha afterwards.
            palette[i] = 0xFF000000
                    | (chunkData[j++] & 0xFF) << 16
                    | (chunkData[j++] & 0xFF) << 8
                    | (chunkData[j++] & 0xFF);
        }
    }

    private final void applyTransparency(byte[] chunkData, int dataLen, int[] palette) {
        // Stores or applies tRNS according to colorType. Gray and RGB keep the raw 16-bit values
        // for the per-pixel comparisons in decodeRows, while a palette gets its alpha changed in
        // place.
        switch (colorType) {
            case PNG_COLOR_TYPE_GRAY:
                if (chunkData == null || dataLen < 2) return;
                this.transparentGray = new byte[] { chunkData[0], chunkData[1] };
                break;

            case PNG_COLOR_TYPE_RGB:
                if (chunkData == null || dataLen < 6) return;
                this.transparentRgb = new byte[] { chunkData[0], chunkData[1], chunkData[2], chunkData[3], chunkData[4], chunkData[5] };
                break;

            case PNG_COLOR_TYPE_PALETTE:
                if (chunkData == null || dataLen < 0 || palette == null) return;
                if (dataLen < palette.length) {
                    // tRNS holds alpha values for the first palette entries
                    for (int i = 0; i < dataLen; i++) {
                        // Each palette entry is opaque, so AND with the tRNS alpha over 0x00FFFFFF
                        // sets that alpha exactly; for example 0xFF123456 with alpha 0x80 becomes
                        // 0x80123456. Entries with no tRNS byte stay opaque.
                        palette[i] &= ((chunkData[i] & 0xFF) << 24) | 0x00FFFFFF;
                    }
                } else {
                    // A tRNS with 256 or more bytes sets every entry, and extra bytes are ignored.
                    for (int i = 0; i < palette.length; i++) {
                        palette[i] &= ((chunkData[i] & 0xFF) << 24) | 0x00FFFFFF;
                    }
                }
                break;

            default:
                // Ignore tRNS for color types with alpha
                break;
        }
    }

    /**
     * Samples per pixel for each color type, with a palette pixel counted as one index sample;
     * unknown types give -1.
     */
    private final int getChannelCount() {
        switch (colorType) {
            case 0:
                return 1;
            case 6:
                return 4;
            case 2:
                return 3;
            case 3:
                return 1;
            case 4:
                return 2;
            default:
                return -1;
        }
    }

    /**
     * Bytes per row without the filter byte, rounded up when pixels are smaller than a byte.
     * Example: 2-bit gray at width 5 is 10 bits, so 1 + 1 = 2 bytes; at width 8 it is 16 bits and
     * exactly 2 bytes.
     */
    private final int getRowBytes(int channels, int width) {
        int bitsPerPixel = bitDepth * channels;
        int bitsPerRow = width * bitsPerPixel;

        if (bitsPerPixel % 8 == 0) {
            return bitsPerRow / 8;
        }
        int remain = bitsPerRow % 8;
        return (remain == 0 ? 0 : 1) + bitsPerRow / 8;
    }

    /**
     * Expected inflated size of a frame, with one filter byte per row. Example without
     * interlacing: RGBA at depth 8 and 10x4 is (1 + 40) * 4 = 164. With Adam7 the passes are
     * summed and empty ones skipped; a 1x1 image uses pass 0 only.
     */
    private final long getDataLength(int channels, int width, int height) {
        if (interlaceMethod != PNG_INTERLACE_ADAM7) {
            return (1L + getRowBytes(channels, width)) * height;
        }
        long length = 0;
        for (int pass = 0; pass < 7; ++pass) {
            int passW = (int) Math.ceil((double) (width - adam7StartCol[pass]) / adam7ColStep[pass]);
            int passH = (int) Math.ceil((double) (height - adam7StartRow[pass]) / adam7RowStep[pass]);
            if (passW <= 0 || passH <= 0) continue;
            length += (1L + getRowBytes(channels, passW)) * passH;
        }
        return length;
    }

    /**
     * Decodes the inflated bytes of the current frame, composites them onto the canvas, dispatches
     * the result and keeps the state the next frame needs. It must only run after inflateData has
     * reported the end of the stream, since it reads outputLength bytes of inflateBuffer.
     */
    private final void composeFrame() {
        final int frameSize = frameWidth * frameHeight;
        final int channels = getChannelCount();

        final long dataLength = getDataLength(channels, frameWidth, frameHeight);
        // Too little inflated data for the frame's dimensions fails the stream rather than
        // decoding a partial frame.
        if (dataLength > outputLength || dataLength >= Integer.MAX_VALUE) {
            status = 1;
            return;
        }
        // The packed-pixel loops read one byte past the end of each row before they stop, so the
        // buffer must be at least one byte longer than the data. Here length, dataLength and
        // outputLength are all equal, so the copy fits.
        if (inflateBuffer.length <= dataLength) {
            byte[] largerBuffer = new byte[(int) dataLength + 1];
            System.arraycopy(inflateBuffer, 0, largerBuffer, 0, outputLength);
            inflateBuffer = largerBuffer;
        }

        // Starts as all zeros, so any pixel that decodeRows does not write, such as for an
        // unsupported depth or a missing palette, stays transparent black.
        int[] frameBuffer = new int[frameSize];

        if (interlaceMethod == PNG_INTERLACE_ADAM7) {
            decodeInterlaced(inflateBuffer, frameBuffer, frameWidth, frameHeight, channels);
        } else {
            decodeRows(inflateBuffer, 0, frameBuffer, frameBuffer.length, frameWidth, frameHeight, channels, false);
        }

        // Compositing previous frame + current frame
        if (this.canvas != null) {
            final int canvasCapacity = canvasWidth * canvasHeight;
            // The composite goes into a fresh array, and the kept canvas is only written after
            // cloning, so arrays already passed to the balancer are not written again by this
            // class.
            final int[] buffer = new int[canvasCapacity];

            // 1. Initialize buffer with PREVIOUS full frame
            System.arraycopy(this.canvas, 0, buffer, 0, canvasCapacity);

            // 2. DISPOSAL OP (Apply to the PREVIOUS frame area)
            if (prevDisposeOp == 1) { // DISPOSE_OP_BACKGROUND
                if (prevBlendOp == 0 && disposeOp == 2) { // BLEND_OP_SOURCE && DISPOSE_OP_PREVIOUS
                    this.canvas = this.canvas.clone();
                    int startPos = (prevY * canvasWidth) + prevX;
                    for (int y = 0; y < prevHeight; y++) {
                        for (int x = 0; x < prevWidth; x++) {
                            this.canvas[startPos + x] = buffer[startPos + x] = 0;
                        }
                        startPos += canvasWidth;
                    }
                } else {
                    int startPos = (prevY * canvasWidth) + prevX;
                    for (int y = 0; y < prevHeight; y++) {
                        for (int x = 0; x < prevWidth; x++) {
                            buffer[startPos + x] = 0;
                        }
                        startPos += canvasWidth;
                    }
                }
            }

            // 3. RENDER CURRENT FRAME
            if (blendOp == 1) { // BLEND_OP_OVER
                int canvasPos = (frameY * canvasWidth) + frameX;
                int framePos = 0;

                for (int y = 0; y < frameHeight; y++) {
                    for (int x = 0; x < frameWidth; x++) {
                        int src = frameBuffer[framePos + x];
                        int srcAlpha = src & 0xFF000000;
                        if (srcAlpha == 0xFF000000) {
                            buffer[canvasPos + x] = src;
                        } else if (srcAlpha != 0) {
                            int dst = buffer[canvasPos + x];
                            int dstAlpha = dst >>> 24;
                            int srcAlphaVal = src >>> 24;
                            // Example: a source with alpha 128 and red 255 over an opaque pixel
                            // with red 0 gives dstWeight 255 * 127 / 255 = 127, blendA 255 and red
                            // (255 * 128) / 255 = 128.
                            int dstWeight = dstAlpha * (255 - srcAlphaVal) / 255;

                            int blendA = srcAlphaVal + dstWeight;
                            int blendR = ((src >>> 16 & 0xFF) * srcAlphaVal + (dst >>> 16 & 0xFF) * dstWeight) / blendA;
                            int blendG = ((src >>> 8 & 0xFF) * srcAlphaVal + (dst >>> 8 & 0xFF) * dstWeight) / blendA;
                            int blendB = ((src & 0xFF) * srcAlphaVal + (dst & 0xFF) * dstWeight) / blendA;

                            int result = (
                                    (blendA & 0xFF) << 24
                                            | (blendR & 0xFF) << 16
                                            | (blendG & 0xFF) << 8
                                            | (blendB & 0xFF)
                            );
                            buffer[canvasPos + x] = result;
                        }
                    }
                    framePos += frameWidth;
                    canvasPos += canvasWidth;
                }
            } else {
                // Blend source copies each frame row over the canvas row, alpha included, with the
                // canvas stride between rows.
                int canvasPos = (frameY * canvasWidth) + frameX;
                int framePos = 0;
                for (int y = 0; y < frameHeight; y++) {
                    System.arraycopy(frameBuffer, framePos, buffer, canvasPos, frameWidth);
                    framePos += frameWidth;
                    canvasPos += canvasWidth;
                }
            }
            // From here on, frameBuffer is the full canvas-sized composite.
            frameBuffer = buffer;
        }

        // 4. Dispatch
        if (balancer != null) balancer.onDecodeFrame(++decodedFrames, frameBuffer, canvasWidth, canvasHeight, frameDelay);

        // 5. Save state for NEXT frame
        prevWidth = frameWidth;
        prevHeight = frameHeight;
        prevX = frameX;
        prevY = frameY;
        prevDisposeOp = disposeOp;
        prevBlendOp = blendOp;

        // With dispose none or background the composite becomes the new canvas, and background
        // clearing happens while the next frame is composed. With dispose to previous the canvas
        // is left alone, so the next frame is drawn over the image from before this frame.
        if (disposeOp != 2) {
            this.canvas = frameBuffer;
        } else if (this.canvas == null) {
            // First frame: dispose-to-previous behaves as dispose-to-background
            this.canvas = new int[canvasWidth * canvasHeight];
        }
    }

    /**
     * Reverses the PNG row filter in place. The row above is taken {@code rowLength} bytes back;
     * on the first row of a pass it counts as zero.
     */
    private final void unfilterRow(byte filterType, int bytesPerPixel, int rowLength,
                                   byte[] reconBuf, int currStart, int currEnd, boolean firstRow) {
        // Filter 0 (none) and any unknown type leave the bytes as they are. The left byte is
        // bytesPerPixel back and reads 0 inside the first pixel. The byte above is rowLength back
        // because rows lie next to each other with their filter byte, so it sits in the same
        // column.
        switch (filterType) {
            case 1: { // Sub
                final int leftStart = currStart + bytesPerPixel;
                // Example with bytesPerPixel 3: the first three bytes keep their value, and each
                // later byte adds the byte three positions earlier, which is already
                // reconstructed.
                for (int pos = currStart; pos < currEnd; pos++) {
                    reconBuf[pos] = (byte) ((reconBuf[pos] & 0xFF)
                            + (pos < leftStart ? 0 : reconBuf[pos - bytesPerPixel] & 0xFF));
                }
                break;
            }
            case 2: // Up
                // The pos >= rowLength test gives a zero above for the first row of data at offset
                // 0; firstRow gives zero for the first row of a later Adam7 pass, whose preceding
                // bytes belong to another pass.
                for (int pos = currStart; pos < currEnd; pos++) {
                    reconBuf[pos] = (byte) ((reconBuf[pos] & 0xFF)
                            + (pos >= rowLength && !firstRow ? reconBuf[pos - rowLength] & 0xFF : 0));
                }
                break;
            case 3: { // Average
                final int leftStart = currStart + bytesPerPixel;
                for (int pos = currStart; pos < currEnd; pos++) {
                    // Adds the floor of the mean of left and above, each being 0 where it is
                    // absent.
                    reconBuf[pos] = (byte) ((reconBuf[pos] & 0xFF)
                            + (((pos < leftStart ? 0 : reconBuf[pos - bytesPerPixel] & 0xFF)
                            + (pos >= rowLength && !firstRow ? reconBuf[pos - rowLength] & 0xFF : 0)) / 2 & 0xFF));
                }
                break;
            }
            case 4: { // Paeth
                final int leftStart = currStart + bytesPerPixel;
                for (int pos = currStart; pos < currEnd; pos++) {
                    // The upper-left byte counts only when both left and above exist; otherwise it
                    // is zero.
                    reconBuf[pos] = (byte) ((reconBuf[pos] & 0xFF)
                            + (paethPredictor(
                                    pos < leftStart ? 0 : reconBuf[pos - bytesPerPixel] & 0xFF,
                                    pos >= rowLength && !firstRow ? reconBuf[pos - rowLength] & 0xFF : 0,
                                    pos >= leftStart && pos >= rowLength && !firstRow
                                            ? reconBuf[pos - bytesPerPixel - rowLength] & 0xFF : 0) & 0xFF));
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Decodes the seven Adam7 passes one after another from inBuffer and scatters each pass into
     * outBuffer, which must hold width times height pixels. Each pass is decoded as its own small
     * image, so the byte above a pass's first row is never taken from the previous pass.
     */
    private final void decodeInterlaced(byte[] inBuffer, int[] outBuffer, int width, int height, int channels) {
        if (inBuffer == null || width <= 0 || height <= 0) return;

        // Large enough for the biggest pass: the last two passes have at most width by (height/2 +
        // 1) pixels. Example: height 5, width 4 gives 12 slots, while the last pass needs 4 by 2 =
        // 8.
        final int[] tempBuffer = new int[(height / 2 + 1) * width];
        int srcOffset = 0; // start of the current pass in inBuffer
        int passW, passH, dstRow, dstCol; // dst = destination

        // Adam7 interlacing: each of the 7 passes is a sparse sub-image that
        // is scattered back into the full image using the pass's start and step.
        for (int pass = 0; pass < 7; ++pass) {
            int startRow = adam7StartRow[pass];
            int startCol = adam7StartCol[pass];
            int rowStep = adam7RowStep[pass];
            int colStep = adam7ColStep[pass];

            passW = (int) Math.ceil((double) (width - startCol) / colStep);
            if (passW <= 0) continue; // skip empty pass

            passH = (int) Math.ceil((double) (height - startRow) / rowStep);
            if (passH <= 0) continue; // skip empty pass

            // The interlaced flag makes the first row of this pass unfilter against a zero row.
            decodeRows(inBuffer, srcOffset, tempBuffer, passW * passH, passW, passH, channels, true);

            int srcPos = 0;
            // The scatter walks in the same row-major order that decodeRows filled, with the same
            // pixel count as passW by passH, so srcPos reads tempBuffer straight through.
            for (dstRow = startRow; dstRow < height; dstRow += rowStep) {
                for (dstCol = startCol; dstCol < width; dstCol += colStep) {
                    outBuffer[dstRow * width + dstCol] = tempBuffer[srcPos++];
                }
            }

            // The next pass begins right after this one's rows, each being a filter byte plus its
            // row bytes, which matches the sum in getDataLength.
            srcOffset += (1 + getRowBytes(channels, passW)) * passH;
        }
    }

    /**
     * Unfilters rows in place from offset on and writes one ARGB int per pixel into outBuffer up
     * to availableOut, which both callers set to width times height. Samples of 16 bits keep only
     * their high byte for color and alpha. For a depth and color-type pair not listed, or a null
     * palette, nothing is written.
     */
    private final void decodeRows(byte[] inBuffer, int offset, int[] outBuffer,
                                  int availableOut, int width, int height,
                                  int channels, boolean interlaced) {
        if (inBuffer == null || offset < 0 || offset >= inBuffer.length
                || availableOut < 0 || availableOut > outBuffer.length
                || width <= 0 || height <= 0) {
            return;
        }

        final int rowBytes = getRowBytes(channels, width);
        // every row is preceded by its filter-type byte
        final int rowLength = rowBytes + 1;

        // Every case below repeats one pattern: unfilter the row, then unpack its pixels until x
        // reaches the start of the next output row. The first row of an interlaced pass is
        // unfiltered against zeros.
        switch (colorType) {
            case PNG_COLOR_TYPE_GRAY:
                switch (bitDepth) {
                    case 1: {
                        // For depths below 16, the gray sample is compared with the low byte of
                        // the 16-bit tRNS value.
                        final boolean hasTrans = transparentGray != null && transparentGray.length >= 2;
                        final byte transValue = hasTrans ? transparentGray[1] : 0;
                        for (int rowStart = offset, x = 0; x < availableOut; rowStart += rowLength) {
                            int pos = rowStart + 1;
                            final int nextRow = x + width;
                            unfilterRow(inBuffer[rowStart], 1, rowLength, inBuffer, pos, pos + rowBytes,
                                    interlaced && rowStart == offset);

                            while (true) {
                                // The byte is read before the row-end test, so after a row's last
                                // pixel one byte past its data is read and ignored. Padding bits
                                // in a row's last byte are dropped; for example width 10 at depth
                                // 1 uses all of the first byte and two bits of the second.
                                final byte packed = inBuffer[pos++];
                                if (x >= nextRow) break;
                                int val = packed >>> 7 & 0x01;
                                outBuffer[x++] = hasTrans && val == transValue ? grayScale1BitTransparent[val] : grayScale1Bit[val];
                                if (x >= nextRow) break;
                                val = packed >>> 6 & 0x01;
                                outBuffer[x++] = hasTrans && val == transValue ? grayScale1BitTransparent[val] : grayScale1Bit[val];
                                if (x >= nextRow) break;
                                val = packed >>> 5 & 0x01;
                                outBuffer[x++] = hasTrans && val == transValue ? grayScale1BitTransparent[val] : grayScale1Bit[val];
                                if (x >= nextRow) break;
                                val = packed >>> 4 & 0x01;
                                outBuffer[x++] = hasTrans && val == transValue ? grayScale1BitTransparent[val] : grayScale1Bit[val];
                                if (x >= nextRow) break;
                                val = packed >>> 3 & 0x01;
                                outBuffer[x++] = hasTrans && val == transValue ? grayScale1BitTransparent[val] : grayScale1Bit[val];
                                if (x >= nextRow) break;
                                val = packed >>> 2 & 0x01;
                                outBuffer[x++] = hasTrans && val == transValue ? grayScale1BitTransparent[val] : grayScale1Bit[val];
                                if (x >= nextRow) break;
                                val = packed >>> 1 & 0x01;
                                outBuffer[x++] = hasTrans && val == transValue ? grayScale1BitTransparent[val] : grayScale1Bit[val];
                                if (x >= nextRow) break;
                                val = packed & 0x01;
                                outBuffer[x++] = hasTrans && val == transValue ? grayScale1BitTransparent[val] : grayScale1Bit[val];
                            }
                        }
                        break;
                    }

                    case 2: {
                        final boolean hasTrans = transparentGray != null && transparentGray.length >= 2;
                        final byte transValue = hasTrans ? transparentGray[1] : 0;
                        for (int rowStart = offset, x = 0; x < availableOut; rowStart += rowLength) {
                            int pos = rowStart + 1;
                            final int nextRow = x + width;
                            unfilterRow(inBuffer[rowStart], 1, rowLength, inBuffer, pos, pos + rowBytes,
                                    interlaced && rowStart == offset);

                            while (true) {
                                final byte packed = inBuffer[pos++];
                                if (x >= nextRow) break;
                                int val = packed >>> 6 & 0x03;
                                outBuffer[x++] = hasTrans && val == transValue ? grayScale2BitTransparent[val] : grayScale2Bit[val];
                                if (x >= nextRow) break;
                                val = packed >>> 4 & 0x03;
                                outBuffer[x++] = hasTrans && val == transValue ? grayScale2BitTransparent[val] : grayScale2Bit[val];
                                if (x >= nextRow) break;
                                val = packed >>> 2 & 0x03;
                                outBuffer[x++] = hasTrans && val == transValue ? grayScale2BitTransparent[val] : grayScale2Bit[val];
                                if (x >= nextRow) break;
                                val = packed & 0x03;
                                outBuffer[x++] = hasTrans && val == transValue ? grayScale2BitTransparent[val] : grayScale2Bit[val];
                            }
                        }
                        break;
                    }

                    case 4: {
                        final boolean hasTrans = transparentGray != null && transparentGray.length >= 2;
                        final byte transValue = hasTrans ? transparentGray[1] : 0;
                        for (int rowStart = offset, x = 0; x < availableOut; rowStart += rowLength) {
                            int pos = rowStart + 1;
                            final int nextRow = x + width;
                            unfilterRow(inBuffer[rowStart], 1, rowLength, inBuffer, pos, pos + rowBytes,
                                    interlaced && rowStart == offset);

                            while (true) {
                                final byte packed = inBuffer[pos++];
                                if (x >= nextRow) break;
                                int val = packed >>> 4 & 0x0F;
                                outBuffer[x++] = hasTrans && val == transValue ? grayScale4BitTransparent[val] : grayScale4Bit[val];
                                if (x >= nextRow) break;
                                val = packed & 0x0F;
                                outBuffer[x++] = hasTrans && val == transValue ? grayScale4BitTransparent[val] : grayScale4Bit[val];
                            }
                        }
                        break;
                    }

                    case 8: {
                        final boolean hasTrans = transparentGray != null && transparentGray.length >= 2;
                        final byte transValue = hasTrans ? transparentGray[1] : 0;
                        for (int rowStart = offset, x = 0; x < availableOut; rowStart += rowLength) {
                            int pos = rowStart + 1;
                            final int nextRow = x + width;
                            unfilterRow(inBuffer[rowStart], 1, rowLength, inBuffer, pos, pos + rowBytes,
                                    interlaced && rowStart == offset);

                            for (; x < nextRow; x++) {
                                // Transparency compares the raw byte before masking, so transValue
                                // and the sample match as signed bytes alike.
                                final boolean transparent = hasTrans && inBuffer[pos] == transValue;
                                final int val = inBuffer[pos++] & 0xFF;
                                // The gray sample is repeated into red, green and blue.
                                outBuffer[x] = (transparent ? 0 : 0xFF000000) | (val << 16) | (val << 8) | val;
                            }
                        }
                        break;
                    }

                    case 16: {
                        final boolean hasTrans = transparentGray != null && transparentGray.length >= 2;
                        final byte transHigh = hasTrans ? transparentGray[0] : 0;
                        final byte transLow = hasTrans ? transparentGray[1] : 0;
                        for (int rowStart = offset, x = 0; x < availableOut; rowStart += rowLength) {
                            int pos = rowStart + 1;
                            final int nextRow = x + width;
                            unfilterRow(inBuffer[rowStart], 2, rowLength, inBuffer, pos, pos + rowBytes,
                                    interlaced && rowStart == offset);

                            for (; x < nextRow; x++) {
                                // Transparency checks the full 16-bit sample, while color uses
                                // only its high byte.
                                final boolean transparent = hasTrans && inBuffer[pos] == transHigh && inBuffer[pos + 1] == transLow;
                                final int val = inBuffer[pos] & 0xFF;
                                pos += 2;
                                outBuffer[x] = (transparent ? 0 : 0xFF000000) | (val << 16) | (val << 8) | val;
                            }
                        }
                        break;
                    }

                    default:
                        break;
                }
                break;

            case PNG_COLOR_TYPE_RGB:
                switch (bitDepth) {
                    case 8: {
                        final byte[] trans = transparentRgb;
                        final boolean hasTrans = trans != null && trans.length >= 6;
                        for (int rowStart = offset, x = 0; x < availableOut; rowStart += rowLength) {
                            int pos = rowStart + 1;
                            final int nextRow = x + width;
                            unfilterRow(inBuffer[rowStart], 3, rowLength, inBuffer, pos, pos + rowBytes,
                                    interlaced && rowStart == offset);

                            for (; x < nextRow; x++) {
                                // 8-bit samples are compared with the low bytes of the 16-bit tRNS values
                                final boolean transparent = hasTrans && inBuffer[pos] == trans[1]
                                        && inBuffer[pos + 1] == trans[3] && inBuffer[pos + 2] == trans[5];
                                final int red = inBuffer[pos++] & 0xFF;
                                final int green = inBuffer[pos++] & 0xFF;
                                final int blue = inBuffer[pos++] & 0xFF;
                                outBuffer[x] = (transparent ? 0 : 0xFF000000) | (red << 16) | (green << 8) | blue;
                            }
                        }
                        break;
                    }

                    case 16: {
                        final byte[] trans = transparentRgb;
                        final boolean hasTrans = trans != null && trans.length >= 6;
                        for (int rowStart = offset, x = 0; x < availableOut; rowStart += rowLength) {
                            int pos = rowStart + 1;
                            final int nextRow = x + width;
                            unfilterRow(inBuffer[rowStart], 6, rowLength, inBuffer, pos, pos + rowBytes,
                                    interlaced && rowStart == offset);

                            for (; x < nextRow; x++) {
                                // All six bytes must equal the tRNS value for the pixel to become
                                // transparent; color uses the high byte of each sample.
                                final boolean transparent = hasTrans
                                        && inBuffer[pos] == trans[0] && inBuffer[pos + 1] == trans[1]
                                        && inBuffer[pos + 2] == trans[2] && inBuffer[pos + 3] == trans[3]
                                        && inBuffer[pos + 4] == trans[4] && inBuffer[pos + 5] == trans[5];
                                final int red = inBuffer[pos] & 0xFF;
                                pos += 2;
                                final int green = inBuffer[pos] & 0xFF;
                                pos += 2;
                                final int blue = inBuffer[pos] & 0xFF;
                                pos += 2;
                                outBuffer[x] = (transparent ? 0 : 0xFF000000) | (red << 16) | (green << 8) | blue;
                            }
                        }
                        break;
                    }

                    default:
                        break;
                }
                break;

            case PNG_COLOR_TYPE_PALETTE:
                // Without PLTE no palette pixels are written, and the frame stays transparent
                // black.
                if (this.palette == null) break;
                switch (bitDepth) {
                    case 1:
                        for (int rowStart = offset, x = 0; x < availableOut; rowStart += rowLength) {
                            int pos = rowStart + 1;
                            final int nextRow = x + width;
                            unfilterRow(inBuffer[rowStart], 1, rowLength, inBuffer, pos, pos + rowBytes,
                                    interlaced && rowStart == offset);

                            while (true) {
                                final byte packed = inBuffer[pos++];
                                if (x >= nextRow) break;
                                // Indices read straight into the 256-entry palette; an index past
                                // the entries PLTE filled gives 0.
                                outBuffer[x++] = this.palette[packed >>> 7 & 0x01];
                                if (x >= nextRow) break;
                                outBuffer[x++] = this.palette[packed >>> 6 & 0x01];
                                if (x >= nextRow) break;
                                outBuffer[x++] = this.palette[packed >>> 5 & 0x01];
                                if (x >= nextRow) break;
                                outBuffer[x++] = this.palette[packed >>> 4 & 0x01];
                                if (x >= nextRow) break;
                                outBuffer[x++] = this.palette[packed >>> 3 & 0x01];
                                if (x >= nextRow) break;
                                outBuffer[x++] = this.palette[packed >>> 2 & 0x01];
                                if (x >= nextRow) break;
                                outBuffer[x++] = this.palette[packed >>> 1 & 0x01];
                                if (x >= nextRow) break;
                                outBuffer[x++] = this.palette[packed & 0x01];
                            }
                        }
                        break;

                    case 2:
                        for (int rowStart = offset, x = 0; x < availableOut; rowStart += rowLength) {
                            int pos = rowStart + 1;
                            final int nextRow = x + width;
                            unfilterRow(inBuffer[rowStart], 1, rowLength, inBuffer, pos, pos + rowBytes,
                                    interlaced && rowStart == offset);

                            while (true) {
                                final byte packed = inBuffer[pos++];
                                if (x >= nextRow) break;
                                outBuffer[x++] = this.palette[packed >>> 6 & 0x03];
                                if (x >= nextRow) break;
                                outBuffer[x++] = this.palette[packed >>> 4 & 0x03];
                                if (x >= nextRow) break;
                                outBuffer[x++] = this.palette[packed >>> 2 & 0x03];
                                if (x >= nextRow) break;
                                outBuffer[x++] = this.palette[packed & 0x03];
                            }
                        }
                        break;

                    case 4:
                        for (int rowStart = offset, x = 0; x < availableOut; rowStart += rowLength) {
                            int pos = rowStart + 1;
                            final int nextRow = x + width;
                            unfilterRow(inBuffer[rowStart], 1, rowLength, inBuffer, pos, pos + rowBytes,
                                    interlaced && rowStart == offset);

                            while (true) {
                                final byte packed = inBuffer[pos++];
                                if (x >= nextRow) break;
                                outBuffer[x++] = this.palette[packed >>> 4 & 0x0F];
                                if (x >= nextRow) break;
                                outBuffer[x++] = this.palette[packed & 0x0F];
                            }
                        }
                        break;

                    case 8:
                        for (int rowStart = offset, x = 0; x < availableOut; rowStart += rowLength) {
                            int pos = rowStart + 1;
                            final int nextRow = x + width;
                            unfilterRow(inBuffer[rowStart], 1, rowLength, inBuffer, pos, pos + rowBytes,
                                    interlaced && rowStart == offset);

                            for (; x < nextRow; x++) {
                                final byte indexVal = inBuffer[pos++];
                                // The mask makes the index 0 to 255, so it always falls inside the
                                // 256 entries.
                                outBuffer[x] = this.palette[indexVal & 0xFF];
                            }
                        }
                        break;

                    default:
                        break;
                }
                break;

            case PNG_COLOR_TYPE_GRAY_ALPHA:
                switch (bitDepth) {
                    case 8:
                        for (int rowStart = offset, x = 0; x < availableOut; rowStart += rowLength) {
                            int pos = rowStart + 1;
                            final int nextRow = x + width;
                            unfilterRow(inBuffer[rowStart], 2, rowLength, inBuffer, pos, pos + rowBytes,
                                    interlaced && rowStart == offset);

                            for (; x < nextRow; x++) {
                                final int val = inBuffer[pos++] & 0xFF;
                                final int alpha = inBuffer[pos++] & 0xFF;
                                // The gray sample fills red, green and blue; the second byte is
                                // alpha.
                                outBuffer[x] = (alpha << 24) | (val << 16) | (val << 8) | val;
                            }
                        }
                        break;

                    case 16:
                        for (int rowStart = offset, x = 0; x < availableOut; rowStart += rowLength) {
                            int pos = rowStart + 1;
                            final int nextRow = x + width;
                            unfilterRow(inBuffer[rowStart], 4, rowLength, inBuffer, pos, pos + rowBytes,
                                    interlaced && rowStart == offset);

                            for (; x < nextRow; x++) {
                                final int val = inBuffer[pos] & 0xFF;
                                pos += 2;
                                final int alpha = inBuffer[pos] & 0xFF;
                                pos += 2;
                                // Each 16-bit sample is two bytes, so pos moves by 2 and only the
                                // high byte is used.
                                outBuffer[x] = (alpha << 24) | (val << 16) | (val << 8) | val;
                            }
                        }
                        break;

                    default:
                        break;
                }
                break;

            case PNG_COLOR_TYPE_RGB_ALPHA:
                switch (bitDepth) {
                    case 8:
                        for (int rowStart = offset, x = 0; x < availableOut; rowStart += rowLength) {
                            int pos = rowStart + 1;
                            final int nextRow = x + width;
                            unfilterRow(inBuffer[rowStart], 4, rowLength, inBuffer, pos, pos + rowBytes,
                                    interlaced && rowStart == offset);

                            for (; x < nextRow; x++) {
                                final int red = inBuffer[pos++] & 0xFF;
                                final int green = inBuffer[pos++] & 0xFF;
                                final int blue = inBuffer[pos++] & 0xFF;
                                final int alpha = inBuffer[pos++] & 0xFF;
                                // Bytes arrive as red, green, blue, alpha and are packed as ARGB.
                                outBuffer[x] = (alpha << 24) | (red << 16) | (green << 8) | blue;
                            }
                        }
                        break;

                    case 16:
                        for (int rowStart = offset, x = 0; x < availableOut; rowStart += rowLength) {
                            int pos = rowStart + 1;
                            final int nextRow = x + width;
                            unfilterRow(inBuffer[rowStart], 8, rowLength, inBuffer, pos, pos + rowBytes,
                                    interlaced && rowStart == offset);

                            for (; x < nextRow; x++) {
                                final int red = inBuffer[pos] & 0xFF;
                                pos += 2;
                                final int green = inBuffer[pos] & 0xFF;
                                pos += 2;
                                final int blue = inBuffer[pos] & 0xFF;
                                pos += 2;
                                final int alpha = inBuffer[pos] & 0xFF;
                                pos += 2;
                                outBuffer[x] = (alpha << 24) | (red << 16) | (green << 8) | blue;
                            }
                        }
                        break;

                    default:
                        break;
                }
                break;

            default:
                break;
        }
    }

    /**
     * Reads a big-endian 32-bit value. A first byte of 0x80 or above gives a negative int, which
     * the chunk-length check relies on; the four parts do not overlap, so + acts like |.
     */
    public static int readInt(byte[] data, int offset) {
        return ((data[offset++] & 0xFF) << 24)
                + ((data[offset++] & 0xFF) << 16)
                + ((data[offset++] & 0xFF) << 8)
                + (data[offset] & 0xFF);
    }

    /**
     * Reads a big-endian unsigned 16-bit value from 0 to 65535.
     */
    public static int readShort(byte[] data, int offset) {
        return ((data[offset++] & 0xFF) << 8)
                + (data[offset] & 0xFF);
    }

    /**
     * Picks whichever of left, above and upper-left is nearest to left + above - upperLeft,
     * preferring left, then above, on ties. Example: left 10, above 20, upperLeft 15 gives p 15
     * with distances 5, 5 and 0, so upperLeft is chosen.
     */
    private static int paethPredictor(int left, int above, int upperLeft) {
        int p = left + above - upperLeft;

        int pa = p > left ? p - left : left - p;
        int pb = p > above ? p - above : above - p;
        int pc = p > upperLeft ? p - upperLeft : upperLeft - p;

        if (pc >= pb) {
            if (pb >= pa) return left;
            return above;
        }

        if (pc >= pa) return left;
        return upperLeft;
    }

}
