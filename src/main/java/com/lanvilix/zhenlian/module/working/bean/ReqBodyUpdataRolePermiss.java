/*
 * Role permission body; the constructor fills roleListJson, orgId, roleName and name, leaving id
 * at 0 and roleId null until set.
 */
package com.lanvilix.zhenlian.module.working.bean;

public class ReqBodyUpdataRolePermiss {
    public int id;
    public String roleId;
    public String roleListJson;
    public Long orgId;
    public String roleName;
    public String name;

    public ReqBodyUpdataRolePermiss(String roleListJson, Long orgId, String roleName, String name) {
        this.roleListJson = roleListJson;
        this.orgId = orgId;
        this.roleName = roleName;
        this.name = name;
    }
}
