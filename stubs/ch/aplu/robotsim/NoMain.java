/*
 * Stand-in for the robot simulator library (ch.aplu.robotsim), written for this project from its
 * callers; it is not the real library.
 */
package ch.aplu.robotsim;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marker for classes that are not programs of their own.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface NoMain {
}
