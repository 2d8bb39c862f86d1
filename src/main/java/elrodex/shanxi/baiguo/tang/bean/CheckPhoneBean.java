/*
 * Declares no fields, so an instance carries no data beyond its type.
 */
package elrodex.shanxi.baiguo.tang.bean;

public class CheckPhoneBean {
}
