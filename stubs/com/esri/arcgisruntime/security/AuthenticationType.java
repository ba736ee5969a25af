// Stand-in for the ArcGIS Runtime SDK enum AuthenticationType: the kinds of authentication state.
package com.esri.arcgisruntime.security;

public enum AuthenticationType { TOKEN, HTTP, CERTIFICATE }
