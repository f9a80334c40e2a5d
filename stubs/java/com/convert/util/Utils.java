// Stand-in for com.convert.util.Utils, a JNI wrapper around the potrace outline tracer whose native
// library the project does not have.
// grayScale and threshold turn an image into black and white, traceImage follows the outline of the
// white, opaque pixels along the pixel edges, and saveSVG writes that outline as an SVG path file.
package com.convert.util;

import android.graphics.Bitmap;

import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class Utils {
    // Outlines of regions this small (in pixels) are dropped as speckles, as potrace does.
    private static final int SPECKLE_AREA = 15;

    // The loops found by the last traceImage, each as corner points x0, y0, x1, y1, ... in pixels.
    private static List<int[]> outline;

    private Utils() {
    }

    // Writes the luminance of each input pixel, alpha kept. An immutable output (as made by
    // Bitmap.createBitmap(Bitmap)) cannot be written from Java and is left as it is; threshold
    // takes the luminance itself, so the result does not change.
    public static void grayScale(Bitmap input, Bitmap output) {
        if (!output.isMutable()) {
            return;
        }
        int w = input.getWidth();
        int h = input.getHeight();
        int[] pixels = new int[w * h];
        input.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int i = 0; i < pixels.length; i++) {
            int gray = luminance(pixels[i]);
            pixels[i] = (pixels[i] & 0xff000000) | (gray << 16) | (gray << 8) | gray;
        }
        output.setPixels(pixels, 0, w, 0, 0, w, h);
    }

    // The same as grayScale; its caller uses only the alpha of the result.
    public static void grayScale2(Bitmap input, Bitmap output) {
        grayScale(input, output);
    }

    // Pixels whose luminance is above t become white, the rest black; alpha is kept.
    public static void threshold(Bitmap input, int t, Bitmap output) {
        int w = input.getWidth();
        int h = input.getHeight();
        int[] pixels = new int[w * h];
        input.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int i = 0; i < pixels.length; i++) {
            int value = luminance(pixels[i]) > t ? 0xffffff : 0;
            pixels[i] = (pixels[i] & 0xff000000) | value;
        }
        output.setPixels(pixels, 0, w, 0, 0, w, h);
    }

    // Traces the boundary of the white (luminance above 128) and opaque (alpha from 128) pixels.
    // Each boundary edge is walked with the region on its right, turning right first where two
    // regions touch at a corner; the loops are kept for saveSVG.
    public static synchronized void traceImage(Bitmap input) {
        int w = input.getWidth();
        int h = input.getHeight();
        int[] pixels = new int[w * h];
        input.getPixels(pixels, 0, w, 0, 0, w, h);
        boolean[] inside = new boolean[w * h];
        for (int i = 0; i < pixels.length; i++) {
            inside[i] = (pixels[i] >>> 24) >= 128 && luminance(pixels[i]) > 128;
        }

        // Outgoing edges per grid corner, one bit per direction: 1 east, 2 south, 4 west, 8 north.
        int stride = w + 1;
        byte[] edges = new byte[stride * (h + 1)];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                if (!inside[y * w + x]) {
                    continue;
                }
                if (y == 0 || !inside[(y - 1) * w + x]) edges[y * stride + x] |= 1;
                if (x == w - 1 || !inside[y * w + x + 1]) edges[y * stride + x + 1] |= 2;
                if (y == h - 1 || !inside[(y + 1) * w + x]) edges[(y + 1) * stride + x + 1] |= 4;
                if (x == 0 || !inside[y * w + x - 1]) edges[(y + 1) * stride + x] |= 8;
            }
        }

        int[] dx = {1, 0, -1, 0};
        int[] dy = {0, 1, 0, -1};
        List<int[]> loops = new ArrayList<>();
        for (int start = 0; start < edges.length; start++) {
            if (edges[start] == 0) {
                continue;
            }
            int x = start % stride;
            int y = start / stride;
            int dir = Integer.numberOfTrailingZeros(edges[start]);
            int[] points = new int[16];
            int count = 0;
            int last = -1;
            while (true) {
                if (dir != last) {
                    if (count + 2 > points.length) {
                        points = Arrays.copyOf(points, points.length * 2);
                    }
                    points[count++] = x;
                    points[count++] = y;
                }
                edges[y * stride + x] &= ~(1 << dir);
                x += dx[dir];
                y += dy[dir];
                last = dir;
                int out = edges[y * stride + x];
                if (out == 0) {
                    break;
                }
                for (int turn : new int[]{1, 0, 3, 2}) {
                    if ((out & (1 << ((last + turn) % 4))) != 0) {
                        dir = (last + turn) % 4;
                        break;
                    }
                }
            }
            long area = 0;
            for (int i = 0; i < count; i += 2) {
                int j = (i + 2) % count;
                area += (long) points[i] * points[j + 1] - (long) points[j] * points[i + 1];
            }
            if (Math.abs(area) / 2 > SPECKLE_AREA) {
                loops.add(Arrays.copyOf(points, count));
            }
        }
        outline = loops;
    }

    // Writes the last traced outline as an SVG of w x h pixels: one path in a group with
    // fill="#000000" stroke="none", coordinates in tenths of a pixel under scale(0.1) as potrace
    // writes them. Returns false when nothing was traced yet or the file cannot be written.
    public static synchronized boolean saveSVG(String filename, int w, int h) {
        if (outline == null) {
            return false;
        }
        StringBuilder d = new StringBuilder();
        for (int[] points : outline) {
            for (int i = 0; i < points.length; i += 2) {
                d.append(i == 0 ? (d.length() == 0 ? "M" : " M") : "L")
                        .append(points[i] * 10).append(' ').append(points[i + 1] * 10);
            }
            d.append('Z');
        }
        try (Writer writer = new FileWriter(filename)) {
            writer.write("<?xml version=\"1.0\" standalone=\"no\"?>\n");
            writer.write("<svg version=\"1.0\" xmlns=\"http://www.w3.org/2000/svg\" width=\"" + w
                    + "\" height=\"" + h + "\" viewBox=\"0 0 " + w + " " + h + "\">\n");
            writer.write("<g transform=\"scale(0.1)\" fill=\"#000000\" stroke=\"none\">\n");
            if (d.length() > 0) {
                writer.write("<path d=\"" + d + "\"/>\n");
            }
            writer.write("</g>\n</svg>\n");
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private static int luminance(int color) {
        int r = (color >> 16) & 0xff;
        int g = (color >> 8) & 0xff;
        int b = color & 0xff;
        return Math.min(255, (r * 21 + g * 71 + b * 7) / 100);
    }
}
