/*
 * Stand-in for com.sun.net.ssl.internal.ssl.Provider, the TLS provider class of old JDKs that
 * today's JDK no longer has. Like the old class it is named "SunJSSE" and offers the services of
 * the JDK's own TLS provider SunJSSE, to which it hands every request on. While SunJSSE is
 * installed (as it is by default), Security.addProvider(new Provider()) leaves it in place and
 * returns -1, as it did on old JDKs.
 */
package com.sun.net.ssl.internal.ssl;

import java.security.NoSuchAlgorithmException;
import java.security.Security;

public final class Provider extends java.security.Provider
{
  public Provider ()
  {
    this(Security.getProvider("SunJSSE"));
  }

  private Provider (final java.security.Provider jsse)
  {
    super("SunJSSE", jsse.getVersionStr(), jsse.getInfo());

    for ( final Service service : jsse.getServices() )
    {
      putService(new Service(this, service.getType(), service.getAlgorithm(), service.getClassName(), null, null)
      {
        public Object newInstance (Object parameter) throws NoSuchAlgorithmException
        {
          return service.newInstance(parameter);
        }

        public boolean supportsParameter (Object parameter)
        {
          return service.supportsParameter(parameter);
        }
      });
    }
  }
}
