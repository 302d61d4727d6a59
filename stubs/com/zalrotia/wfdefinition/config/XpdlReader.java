/*
 * Stand-in for the maker's workflow-definition library, which no registry serves: part of its
 * XPDL 1.0 binding, with only the members that visualflow calls.
 */
package com.zalrotia.wfdefinition.config;

import com.zalrotia.wfdefinition.config.xpdl.Package;
import com.zalrotia.wfdefinition.config.xpdl.PackageFactory;

/**
 * Holds a PackageFactory and the package that was loaded with it.
 */
public class XpdlReader {

    private PackageFactory packageFactory = new PackageFactory();
    private Package xpdlPackage;

    public PackageFactory getPackageFactory() {
        return packageFactory;
    }

    public void setPackage(Package xpdlPackage) {
        this.xpdlPackage = xpdlPackage;
    }

    public Package getPackage() {
        return xpdlPackage;
    }
}
