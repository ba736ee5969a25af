// Stand-in for the ArcGIS Runtime SDK class CredentialChangedEvent: a credential changed.
package com.esri.arcgisruntime.security;

import java.util.EventObject;

public class CredentialChangedEvent extends EventObject {
  public CredentialChangedEvent(Credential source) { super(source); }
}
