// Stand-in for the ArcGIS Runtime SDK class PortalPrivilege: a privilege of a portal user ("realm:role:type");
// the name of its type is kept as the portal gives it.
package com.esri.arcgisruntime.portal;

public final class PortalPrivilege {
  /** Named by the fragments: UNKNOWN only. */
  public enum Realm { UNKNOWN }

  /** Named by the fragments: UNKNOWN only. */
  public enum Role { UNKNOWN }

  /** Named by the fragments: UNKNOWN only. */
  public enum Type { UNKNOWN }

  private final Realm mRealm;
  private final Role mRole;
  private final Type mType;
  private final String mTypeName;

  public PortalPrivilege(Realm realm, Role role, Type type, String typeName) {
    mRealm = realm;
    mRole = role;
    mType = type;
    mTypeName = typeName;
  }

  public Realm getRealm() { return mRealm; }

  public Role getRole() { return mRole; }

  public Type getType() { return mType; }

  public String getTypeName() { return mTypeName; }
}
