/*
 * Empty final class that declares no fields or methods.
 */
package app.agconnect.core;

public final class AgConnectUtils {}
