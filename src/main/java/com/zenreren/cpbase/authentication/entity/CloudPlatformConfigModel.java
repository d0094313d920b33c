/*
 * Maps an XML array response with root ArrayOfAnyType into a list of server entries. Simple XML
 * reads each inline anyType element into a SystemServerMsgModel with four optional child elements:
 * system ID, subject ID, HTTP address and WebSocket address. Because strict is false, unknown
 * elements in either class are skipped rather than failing the parse.
 */
package com.zenreren.cpbase.authentication.entity;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Root;

@NamespaceList({
        @Namespace(prefix = "xsi", reference = "http://www.w3.org/2001/XMLSchema-instance"),
        @Namespace(prefix = "xsd", reference = "http://www.w3.org/2001/XMLSchema")
})
@Root(name = "ArrayOfAnyType", strict = false)
public class CloudPlatformConfigModel {
    // Because inline is true, the anyType entries sit directly under the root with no wrapper
    // element. Because required is false, the list stays null rather than empty when no entry
    // appears.
    @ElementList(entry = "anyType", inline = true, required = false,type = SystemServerMsgModel.class)
    private List<SystemServerMsgModel> systemServerMsgModels;

    public List<SystemServerMsgModel> getSystemServerMsgModels() {
        return systemServerMsgModels;
    }

    public void setSystemServerMsgModels(List<SystemServerMsgModel> systemServerMsgModels) {
        this.systemServerMsgModels = systemServerMsgModels;
    }

    @Root(name = "anyType", strict = false)
    public static class SystemServerMsgModel {

        //系统ID
        @Element(name = "SysID",required = false)
        private String SysID;
        //学科Id
        @Element(name = "SubjectID",required = false)
        private String SubjectID = "";
        //注册HTTP服务地址【IP+端口+ServerName】
        @Element(name = "WebSvrAddr",required = false)
        private String WebSvrAddr;
        //注册WS服务地址【IP+端口+ServerName】
        @Element(name = "WsSvrAddr",required = false)
        private String WsSvrAddr;

        public String getSysID() {
            return SysID;
        }

        public void setSysID(String sysID) {
            SysID = sysID;
        }

        public String getSubjectID() {
            return SubjectID;
        }

        public void setSubjectID(String subjectID) {
            SubjectID = subjectID;
        }

        public String getWebSvrAddr() {
            return WebSvrAddr;
        }

        public void setWebSvrAddr(String webSvrAddr) {
            WebSvrAddr = webSvrAddr;
        }

        public String getWsSvrAddr() {
            return WsSvrAddr;
        }

        public void setWsSvrAddr(String wsSvrAddr) {
            WsSvrAddr = wsSvrAddr;
        }
    }
}
