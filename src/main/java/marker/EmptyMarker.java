/*
 * Class with no state or behaviour; it has only a public no-argument constructor.
 */
package marker;

public class EmptyMarker {
    public EmptyMarker() {
    }
}
