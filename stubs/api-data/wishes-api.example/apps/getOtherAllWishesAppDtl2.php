{
  "category": [
    {"cate_id": 1, "catename": "Good Morning", "imgUrl": "http://greetings-api.example/img/wish1.png"},
    {"cate_id": 2, "catename": "Birthday", "imgUrl": "http://greetings-api.example/img/wish2.png"},
    {"cate_id": 3, "catename": "New Year", "imgUrl": "http://greetings-api.example/img/wish3.png"},
    {"cate_id": 25000, "catename": "Sponsored", "imgUrl": "http://greetings-api.example/img/wish4.png"}
  ],
  "data": [
    {"id": 1, "appname": "Love Wishes", "appicon": "http://wishes-api.example/icons/app1.png", "appurl": "https://play.google.com/store/apps/details?id=com.example.lovewishes"},
    {"id": 2, "appname": "Festival Greetings", "appicon": "http://wishes-api.example/icons/app2.png", "appurl": "https://play.google.com/store/apps/details?id=com.example.festival"},
    {"id": 3, "appname": "Photo Frames", "appicon": "http://wishes-api.example/icons/app3.png", "appurl": "https://play.google.com/store/apps/details?id=com.example.frames"}
  ],
  "frames_category": [
    {"cate_id": 1, "catename": "Birthday Frames"},
    {"cate_id": 2, "catename": "Love Frames"}
  ],
  "quotes_category": [
    {"cate_id": 1, "catename": "Love Quotes"},
    {"cate_id": 2, "catename": "Friendship Quotes"},
    {"cate_id": 3, "catename": "Life Quotes"}
  ]
}
