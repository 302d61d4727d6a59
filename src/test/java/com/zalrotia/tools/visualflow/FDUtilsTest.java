/*
 * Checks FDUtils' geometry with exact integer results: where a link meets the edge of the target
 * rectangle facing the source, the arrowhead triangle at a line's end, and whether a point falls
 * within a tolerance band of a line segment.
 */
package com.zalrotia.tools.visualflow;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.geom.Line2D;

import org.junit.jupiter.api.Test;

class FDUtilsTest {

    /**
     * A 20x20 square centred on (cx, cy), so only the source centre affects the result.
     */
    static Rectangle around(int cx, int cy) {
        return new Rectangle(cx - 10, cy - 10, 20, 20);
    }

    @Test
    void rectangleLinkPointLiesOnTheEdgeFacingTheSource() {
        // The target spans x 100..140 and y 100..120 around centre (120,110). For source (130,0)
        // the offset is (10,-110); reaching y=100 takes dy=-10, so dx=10*10/110≈0.91, which gives
        // x=120.91 and the point (121,100).
        Rectangle target = new Rectangle(100, 100, 40, 20);
        assertEquals(new Point(121, 100), FDUtils.getRectangleLinkPoint(around(130, 0), target));
        // Offset (180,2); reaching x=140 takes dx=20, so dy=2*20/180≈0.22 and y rounds to 110.
        assertEquals(new Point(140, 110), FDUtils.getRectangleLinkPoint(around(300, 112), target));
        assertEquals(new Point(121, 120), FDUtils.getRectangleLinkPoint(around(130, 300), target));
        assertEquals(new Point(100, 110), FDUtils.getRectangleLinkPoint(around(0, 112), target));
        // centres in a column or a row
        assertEquals(new Point(120, 100), FDUtils.getRectangleLinkPoint(around(120, 0), target));
        assertEquals(new Point(140, 110), FDUtils.getRectangleLinkPoint(around(300, 110), target));
    }

    static void assertTriangle(Polygon p, int... xy) {
        assertEquals(3, p.npoints);
        for (int i = 0; i < 3; i++) {
            assertEquals(new Point(xy[2 * i], xy[2 * i + 1]), new Point(p.xpoints[i], p.ypoints[i]));
        }
    }

    @Test
    void arrowheadPointsAtTheLineEnd() {
        // The tip sits at the line's end, and the two base corners lie the given length back along
        // the line, one half-width to each side. On the diagonal, √200 back from (100,100) is
        // (90,90), and ±√50 across is (95,85) and (85,95).
        assertTriangle(FDUtils.getLineTriangle(new Line2D.Double(0, 0, 0, 100), 10, 5), 0, 100, -5, 90, 5, 90);
        assertTriangle(FDUtils.getLineTriangle(new Line2D.Double(0, 100, 0, 0), 10, 5), 0, 0, -5, 10, 5, 10);
        assertTriangle(FDUtils.getLineTriangle(new Line2D.Double(0, 0, 100, 0), 10, 5), 100, 0, 90, 5, 90, -5);
        assertTriangle(FDUtils.getLineTriangle(new Line2D.Double(0, 0, 100, 100), Math.sqrt(200), Math.sqrt(50)),
                100, 100, 95, 85, 85, 95);
    }

    @Test
    void lineContainsPointsWithinItsBand() {
        Line2D vertical = new Line2D.Double(10, 0, 10, 100);
        // Distance 2 lies inside tolerance 3 and distance 3 lies outside, so the band is strict.
        // y=101 lies beyond the endpoint, so the segment, not the infinite line, is tested.
        assertTrue(FDUtils.lineContainesPoint(vertical, new Point(12, 50), 3));
        assertFalse(FDUtils.lineContainesPoint(vertical, new Point(13, 50), 3));
        assertFalse(FDUtils.lineContainesPoint(vertical, new Point(10, 101), 3));
        assertTrue(FDUtils.lineContainesPoint(new Line2D.Double(10, 100, 10, 0), new Point(8, 50), 3));
        Line2D horizontal = new Line2D.Double(100, 10, 0, 10);
        assertTrue(FDUtils.lineContainesPoint(horizontal, new Point(50, 12), 3));
        assertFalse(FDUtils.lineContainesPoint(horizontal, new Point(50, 14), 3));
        Line2D slanted = new Line2D.Double(0, 0, 10, 10);
        // (5,3) lies |5-3|/√2≈1.41 from y=x: inside 2, outside 1. (12,12) lies on the infinite
        // line but past (10,10).
        assertTrue(FDUtils.lineContainesPoint(slanted, new Point(5, 3), 2));
        assertFalse(FDUtils.lineContainesPoint(slanted, new Point(5, 3), 1));
        assertFalse(FDUtils.lineContainesPoint(slanted, new Point(12, 12), 2));
    }
}
