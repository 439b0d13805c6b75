package com.mitetia.mobilegamepad.crypto;

import android.graphics.Point;

public class GeometryUtils {

    /**
     * distance between two points.
     *
     * @returns distance between points A and B
     */
    public static double distance(Point pointA, Point pointB) {
        return Math.sqrt(((pointB.x - pointA.x) * (pointB.x - pointA.x))
                + ((pointB.y - pointA.y) * (pointB.y - pointA.y)));
    }

    public static double toDegrees(Double rad) {
        return (rad * 180) / Math.PI;
    }

    public static double screenAngle(Point pointA, Point pointB) {
        return Math.atan2(-(pointB.y - pointA.y), pointA.x - pointB.x) + Math.PI;
    }

    /**
     * Returns the angle for a line connecting two points, with point A as
     * center
     *
     * @param pointA point A
     * @param pointB point B
     * @return the angle in degrees
     */
    public static double screenAngleDegrees(Point pointA, Point pointB) {
        double radians = Math.atan2((pointB.y - pointA.y), (pointA.x - pointB.x));
        return toDegrees(radians);
    }

}
