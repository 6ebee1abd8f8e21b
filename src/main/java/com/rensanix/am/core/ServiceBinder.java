/*
 * Binder that hands the service it was built with to bound clients through the package-visible
 * service field.
 */
package com.rensanix.am.core;

import android.os.Binder;

public class ServiceBinder extends Binder {
    final EventReceiver.OnLocaleChangedService service;

    public ServiceBinder(EventReceiver.OnLocaleChangedService service) {
        super();
        this.service = service;
    }
}
