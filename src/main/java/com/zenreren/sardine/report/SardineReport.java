/*
 * Base for WebDAV REPORT requests: subclasses build the JAXB request body, which toXml serializes
 * through SardineUtil, and turn the Multistatus reply into a T.
 */
package com.zenreren.sardine.report;

import com.zenreren.sardine.model.Multistatus;
import com.zenreren.sardine.util.SardineUtil;

import java.io.IOException;

public abstract class SardineReport<T>
{
        public abstract Object toJaxb();

        public abstract T fromMultistatus(Multistatus multistatus);

        public String toXml() throws IOException {
            return SardineUtil.toXml(toJaxb());
        }


}
