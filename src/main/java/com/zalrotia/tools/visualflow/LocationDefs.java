/*
 * Final class holding only String constants and no behaviour. The constants cover a classpath
 * folder for XPDL resources, XPDL element names, activity types and statuses, component-name
 * prefixes and suffixes, participant and condition keys, initial-parameter keys, and flow and
 * extended-attribute names. It has the implicit public constructor, but nothing in it needs an
 * instance.
 */
package com.zalrotia.tools.visualflow;

/**
 *  定义流流程设计器中可以参考的位置
 */
public final class LocationDefs {


  //定义XPDL资源文件所在位置
  public static final String XPDL_SOURCE_PATH = "com/zalrotia/tools/visualflow/resource/";

  //XPDL文件元素名称
  public static final String XPDL_WORKFLOWPROCESS = "WorkflowProcess";
  /**
   * Used as XML element names, which are case-sensitive, so the capitalisation here must match the
   * documents exactly.
   */
  public static final String XPDL_ACTIVITY = "Activity";
  public static final String XPDL_TRANSITION = "Transition";
  public static final String XPDL_PARTICIPANT = "Participant";


  //环节类型
  public static final String ACT_TYPE_NORMAL = "normal";
  /**
   * Activity types are plain lowercase words.
   */
  public static final String ACT_TYPE_ROUTE = "route";
  public static final String ACT_TYPE_START = "start";
  public static final String ACT_TYPE_END = "end";


  /**
   * Three distinct lowercase status words, so a status string matches at most one of them by
   * equality.
   */
  public static final String ACT_STATUS_FINISH = "finish";
  public static final String ACT_STATUS_EMPLOY = "employ";
  public static final String ACT_STATUS_LEISURE = "leisure";

  //组件名称前后缀
  public static final String PREFIX_POP = "pop_";
  /**
   * Prefixes and suffixes wrap a base name. For example, PREFIX_POP + "x" + SUFFIX_NAME gives
   * "pop_x_name".
   */
  public static final String PREFIX_LST = "lst_";
  public static final String SUFFIX_BEGIN = "_begin";
  public static final String SUFFIX_END = "_end";
  public static final String SUFFIX_NAME = "_name";
  public static final String SUFFIX_TYPE = "_type";

  //属性参与者
  public static final String PARTICIPANT_TYPE = "PType";
  /**
   * Participant keys are short mixed-case strings starting with "P".
   */
  public static final String PARTICIPANT_NAME = "PName";
  public static final String PARTICIPANT_SAFETY = "PSafety";

  //条件属性中用到的关键字
  public static final String OPERATE_CONDITION_FIELD = "field";
  /**
   * OPERATE_CONDITION_CONDIXML holds the same text, "condixml", as EXTENDATTRIBUTE_CONDIXML below,
   * so any map keyed by both sees one key.
   */
  public static final String OPERATE_CONDITION_FIELDID = "fieldid";
  public static final String OPERATE_CONDITION_SIGN = "sign";
  public static final String OPERATE_CONDITION_SIGNEXPR = "signexpr";
  public static final String OPERATE_CONDITION_REFERENCE = "reference";
  public static final String OPERATE_CONDITION_CONDISTR = "condistr";
  public static final String OPERATE_CONDITION_CONDIXML = "condixml";
  public static final String OPERATE_CONDITION_SYSCONDIXML = "syscondixml";


  //初始参数的关键字
  public static final String INIT_RCOLOR = "rColor";
  /**
   * Colour keys hold one channel each, paired with the font keys below.
   */
  public static final String INIT_GCOLOR = "gColor";
  public static final String INIT_BCOLOR = "bColor";
  public static final String INIT_FONTTYPE = "fonttype";
  public static final String INIT_FONTSIZE = "fontsize";
  public static final String PROCESS_INIT_AUTHOR = "initAuthor";
  public static final String PROCESS_INIT_TYPE = "initType";
  public static final String PROCESS_INIT_RESERVE = "initReserve";
  /**
   * PROCESS_INIT_FORMID ("initFormId") and INIT_FORMID ("curFormId") differ in text, so both can
   * sit in one map without colliding.
   */
  public static final String PROCESS_INIT_FORMID = "initFormId";
  public static final String PROCESS_INIT_FORMNAME = "initFormName";
  public static final String PROCESS_INIT_PARTY = "initParty";
  public static final String INIT_XPDLID = "xpdlid"; //流程实例ID
  public static final String INIT_FORMID = "curFormId"; //流程唯一标识ID
  /**
   * These handle and URL keys are all lowercase, unlike the camelCase initial keys above.
   */
  public static final String INIT_TRANSFERURL = "transferurl";
  public static final String INIT_VISUALFLOWHANDLE = "visualflowhandle";
  public static final String INIT_PROCESSCONFIGHANDLE = "processconfighandle";
  public static final String INIT_HANDLE = "handle";

  //XPDL文件元素定义
  //////////////////////流程工作流/////////////////////////////////////////////
  //流程编号
  public static final String FLOW_ID = "FlowId";
  //流程名称
  public static final String FLOW_NAME = "FlowName";
  //流程描述
  public static final String FLOW_DESCRIPTION = "FlowDes";
  //流程创建时间
  public static final String FLOW_CREATED = "FlowCreated";
  //流程版本号
  public static final String FLOW_VERSION = "FlowVersion";

  //XPDL文件元素属性定义
  //////////////////////对象扩展属性定义///////////////////////////////////////
  //类型名
  public static final String EXTENDATTRIBUTE_TYPENAM = "typeName";
  //是否是应用数据
  public static final String EXTENDATTRIBUTE_ISAPPDATA = "isAppData";
  //参数项目名称
  public static final String EXTENDATTRIBUTE_ITEMNAME = "itemName";
  //参数项目值
  public static final String EXTENDATTRIBUTE_ITEMVALUE = "itemValue";
  //参数提供时的最小密级
  public static final String EXTENDATTRIBUTE_SECLEVELS = "secLevelS";
  //参数提供时的最大密级
  public static final String EXTENDATTRIBUTE_SECLEVELE = "secLevelE";
  //单个参与者是否发送责任
  public static final String EXTENDATTRIBUTE_ISRESPONSIBLE = "isResponsible";
  //多个参与者情况下主办人是否发送责任
  public static final String EXTENDATTRIBUTE_ISLEADERRESPONSIBLE = "isLeaderResponsible";
  //多个参与者情况下协办人是否都接收之后流程才能往下走
  public static final String EXTENDATTRIBUTE_COMPLETEALLASSIGNMENTS = "completeAllAssignments";
  /**
   * Assignment-order and auto-accept keys follow the camelCase of the other assignment flags.
   */
  public static final String EXTENDATTRIBUTE_ASSIGNMENTSORDER = "assignmentsOrder";
  public static final String EXTENDATTRIBUTE_AUTOACCEPTALLASSIGNMENTS = "autoAcceptAllAssignments";
  //参与者ID
  public static final String EXTENDATTRIBUTE_PARTICIPANTID = "ParticipantID";
  //横向偏移量 这里只是针对标签
  public static final String EXTENDATTRIBUTE_XOFFSET = "XOffset";
  //纵向偏移量 这里只是针对标签
  public static final String EXTENDATTRIBUTE_YOFFSET = "YOffset";
  //关键字的额外配置信息
  public static final String EXTENDATTRIBUTE_FLOWACTCONFIG = "FlowActConfig";
  //流程开始主环节
  public static final String EXTENDATTRIBUTE_STARTOFWORKFLOW = "StartOfWorkflow";
  //流程结束环节
  public static final String EXTENDATTRIBUTE_ENDOFWORKFLOW = "EndOfWorkflow";
  //此环节的自动任务类
  public static final String EXTENDATTRIBUTE_TASKCLASS = "AutoTaskClass";
  //条件信息（放置流转条件信息）
  public static final String EXTENDATTRIBUTE_CONDIXML = "condixml";
  //应用数据类型
  public static final String EXTENDATTRIBUTE_CONDITYPE = "conditype";
  //环节的超时节点设置
  public static final String EXTENDATTRIBUTE_OVERTIME = "overtime";
  /**
   * The key text isOffset starts lowercase, unlike XOffset and YOffset above, so lookups must
   * match that case.
   */
  public static final String EXTENDATTRIBUTE_ISOFFSET = "isOffset";
  //厂商的标识（来标识节点属性用的是什么界面）
  public static final String EXTENDATTRIBUTE_MADEBY = "MadeBy";
  //Version流程版本号
  public static final String EXTENDATTRIBUTE_VERSION = "Version";


}
