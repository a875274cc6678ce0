// Stand-in for Tencent LBS search's response base type (com.tencent.lbssearch.httpresponse).
package com.tencent.lbssearch.httpresponse;

public class BaseObject {
}
