/*
 * Read-only description of a type: signature, name, alias, key, integer flags and Class.
 */
package app.reflect;

public interface TypeDescriptor {
  
  public String getSignature();
  public String getName();
  public String getAlias();
  public String getKey();
  public int getFlags();
  @Override
  public String toString();
  Class getType();
}
