import sys,re
def area(p):
    p=p.replace('src/main/java/','')
    rules=[('com/talvalio/BaseApplication','start'),('com/talvalio/LocationErrorTask','game and scan'),('com/talvalio/PermissionCallback','game and scan'),('com/talvalio/RetryLocationTask','game and scan'),('com/talvalio/SplashAcitivity','start'),
    ('com/dorlelor/','common library'),('com/melvolor/','network and models'),('com/talvalio/ApiRequests','network and models'),
    ('com/talvalio/login/','account'),('com/talvalio/setting/','account'),('com/talvalio/identity_auth/','account'),('com/talvalio/LoginDataSaver','account'),('com/talvalio/UserAgreementDialog','account'),('com/talvalio/OutSplashActivity','account'),('com/talvalio/manager_common/VerifyCodeManager','account'),('com/talvalio/manager_common/WxLoginManager','account'),('com/velvonix/wdm/wxapi/','account'),
    ('com/talvalio/homepage/','home'),('com/talvalio/fragment/','home'),('com/talvalio/adapter/','home'),('com/talvalio/adapter2/','home'),('com/talvalio/manager_common/','home'),('com/talvalio/activity_common/','home'),('com/talvalio/decoration/','home'),('com/talvalio/recycler/','home'),('com/talvalio/course/','home'),
    ('com/talvalio/book/','books'),('com/lib/book/','books'),
    ('com/talvalio/classinfo/','classes and homework'),('com/talvalio/classes/','classes and homework'),('com/talvalio/classroom/','classes and homework'),('com/talvalio/campus/','classes and homework'),('com/talvalio/column/','classes and homework'),('com/talvalio/homework/','classes and homework'),('com/example/layout_homework/','classes and homework'),
    ('com/talvalio/mine/','mine and mall'),('com/talvalio/malls/','mine and mall'),('com/talvalio/order/','mine and mall'),('com/talvalio/vip/','mine and mall'),('com/talvalio/address/','mine and mall'),('com/talvalio/address2/','mine and mall'),('com/talvalio/bankcard/','mine and mall'),('com/talvalio/suggestion/','mine and mall'),('com/talvalio/services/LoadLocalMusicService','mine and mall'),
    ('com/talvalio/conversation/','messages'),('com/talvalio/message/','messages'),('com/talvalio/messagelist/','messages'),('com/example/messagelist/','messages'),('com/talvalio/qiyu/','messages'),('com/talvalio/services/','messages'),
    ('com/talletia/zgtclive/','live'),('com/talvalio/live/','live'),
    ('com/talvalio/music/','music, video courses, matches'),('com/talvalio/videocourse/','music, video courses, matches'),('com/talvalio/match/','music, video courses, matches'),('com/talvalio/localdb/','music, video courses, matches'),
    ('com/talvalio/AppActivity','game and scan'),('org/cocos2dx/','game and scan'),('com/talvalio/ScanServerActivity','game and scan'),('com/talvalio/QrScanHandler','game and scan'),
    ]
    if 'com/talvalio/services/LoadNBMService' in p: return 'music, video courses, matches'
    for pre,x in rules:
        if p.startswith(pre): return x
    return 'other'
if __name__=='__main__':
    for l in sys.stdin:
        l=l.strip()
        if l: print(area(l), l, sep=": ")
