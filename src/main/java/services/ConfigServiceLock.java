package services;

/** The lock under which ConfigService's single instance is made. */
public final class ConfigServiceLock {
    private ConfigServiceLock() {
    }
}
