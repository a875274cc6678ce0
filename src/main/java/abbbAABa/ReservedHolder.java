package abbbAABa;

public final class ReservedHolder {
}
