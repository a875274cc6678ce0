package wirebuild;

public final class ReservedHolder {
}
