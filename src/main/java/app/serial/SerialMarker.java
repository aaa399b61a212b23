package app.serial;

import java.io.Serializable;

/**
 * Empty serializable marker class.
 */
public final class SerialMarker implements Serializable {}
